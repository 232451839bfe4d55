/*
 * Publishes a weibo by posting a multipart form to the publishWeibo endpoint, carrying user and
 * device fields, an optional location, the vintage and one image file. A success result goes to
 * the owner's handler as message 4 with the response's data object. Every failure closes the
 * progress dialog and shows a toast. The HTTP client is created for each call, and its connection
 * manager is shut down in finally.
 */
package com.android.redwine.activitys;

import android.os.Message;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.UserInfoSaver;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

class NewPublishNoteActivity$9 implements Runnable {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$9(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void run() {
        // Declared outside the try so finally can shut it down; it stays null if building the
        // request throws first.
        HttpClient client = null;
        try {
            HttpPost httpPost = new HttpPost(NetAide.NETURL + "?m=Weibo&a=publishWeibo&v=v24");
            client = NetAide.getNewHttpClient();
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("from", new StringBody("2"));
            multipartEntity.addPart("uid", new StringBody(UserInfoSaver.getUid()));
            multipartEntity.addPart("wid", new StringBody("999999999"));
            multipartEntity.addPart("vc", new StringBody("160"));
            multipartEntity.addPart("vn", new StringBody("7.55"));
            // Location parts are sent only when a fix exists. posxy is latitude then longitude
            // joined by a comma, such as "31.2,121.5".
            if (this.owner.curLocation != null) {
                multipartEntity.addPart("posxy", new StringBody(this.owner.curLocation.getLatitude() + "," + this.owner.curLocation.getLongitude()));
                // The city and address text carry an explicit UTF-8 charset so non-ASCII names
                // survive, while the other string parts use StringBody's default charset.
                multipartEntity.addPart("address", new StringBody(this.owner.curLocation.getCity(), java.nio.charset.Charset.forName("UTF-8")));
                multipartEntity.addPart("detail", new StringBody(this.owner.curLocation.getAddrStr(), java.nio.charset.Charset.forName("UTF-8")));
            }
            multipartEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
            multipartEntity.addPart("doing", new StringBody(""));
            multipartEntity.addPart("wither", new StringBody(""));
            multipartEntity.addPart("ispub", new StringBody("1"));
            multipartEntity.addPart("watermark", new StringBody("1"));
            multipartEntity.addPart("picurl", new StringBody(this.owner.getEString("picurl")));
            // An empty year field sends "N.V" instead.
            multipartEntity.addPart("wyear", !G.isEmpty(this.owner.tv_year) ? new StringBody(this.owner.tv_year.getText().toString()) : new StringBody("N.V"));
            // The filtered image is sent when filterImageUrl is set; otherwise the original file
            // named by the uploadFileName extra is sent.
            multipartEntity.addPart("image0", !G.isEmpty(this.owner.filterImageUrl) ? new FileBody(new File(this.owner.filterImageUrl)) : new FileBody(new File(this.owner.getEString("uploadFileName"))));
            multipartEntity.addPart("type", new StringBody("1"));
            httpPost.setEntity(multipartEntity);
            HttpResponse httpResponse = client.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The body is read fully into a UTF-8 string before abort, so aborting only
                // releases the connection and loses no data.
                String result = new String(NetAide.getByte(httpResponse.getEntity().getContent()), "UTF-8");
                httpPost.abort();
                G.look("json:" + result);
                JSONResult jsonResult = new JSONResult(result);
                // A failed result closes the dialog, shows the server's message as a toast and sends
                // nothing to the handler.
                if (jsonResult.isSuccess()) {
                    JSONObject jsonObj = jsonResult.getObj().getJSONObject("data");
                    Message msg = this.owner.handler.obtainMessage();
                    msg.obj = jsonObj;
                    msg.what = 4;
                    this.owner.handler.sendMessage(msg);
                } else {
                    G.dismissProgressDialogInThread();
                    G.toastInThread(this.owner.context, jsonResult.getMsg());
                }
            } else {
                // Any non-200 status ends up in the catch below, which closes the dialog and says the
                // request failed.
                throw new NetAide.NetExceptionManager.MNoResponseException();
            }
        } catch (Exception e) {
            G.dismissProgressDialogInThread();
            G.toastInThread(this.owner.context, this.owner.getString(R.string.str_request_fail));
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Shutting down the manager closes its connections whichever branch ran.
                client.getConnectionManager().shutdown();
            }
        }
    }
}
