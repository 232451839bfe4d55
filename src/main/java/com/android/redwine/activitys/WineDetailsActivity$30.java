/*
 * Publishes a post to the server's publishWeibo endpoint as a multipart form carrying the user,
 * the wine, an optional location and an image file, then stores the returned ids on the activity.
 * It does blocking network I/O, so it has to run off the main thread, and it reports back through
 * G's InThread helpers. On success it sets autoPublishWeibo and records eweiboid and ewid, and
 * with flag 3 it also opens RecordTasteActivity. A non-200 status or any thrown exception ends in
 * the catch block, which dismisses the progress dialog and shows the network error string.
 */
package com.android.redwine.activitys;

import android.content.Intent;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.newpaijiu.RecordTasteActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.UserInfoSaver;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

	class WineDetailsActivity$30 implements Runnable {
		/**
		 * Only the value 3 changes behaviour: after a successful publish it opens the
		 * tasting-record screen.
		 */
		final int flag;
		final WineDetailsActivity this$0;

		WineDetailsActivity$30(WineDetailsActivity activity, int i) {
			this$0 = activity;
			flag = i;
			
		}

		public void run() {
			try {
				HttpPost httppost = new HttpPost((new StringBuilder())
						.append(NetAide.NETURL).append(
								"?m=Weibo&a=publishWeibo&v=v24").toString());
				HttpClient httpclient = NetAide.getNewHttpClient();
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("from", new StringBody("2"));
				multipartEntity.addPart("uid", new StringBody(
						UserInfoSaver.getUid()));
				multipartEntity.addPart("wid", new StringBody(this$0.resultInfoBean.wid));
				multipartEntity.addPart("vc", new StringBody("160"));
				multipartEntity.addPart("vn", new StringBody("7.55"));
				// Location parts are sent only when curLocation is set; posxy is
				// "latitude,longitude", so 31.2 and 121.4 become "31.2,121.4".
				if (this$0.curLocation != null) {
					multipartEntity.addPart("posxy", new StringBody((new StringBuilder())
							.append(this$0.curLocation.getLatitude()).append
									(
									",").append(this$0.curLocation.getLongitude()).toString()));
					// City and address text get an explicit UTF-8 charset, while the other text
					// parts use StringBody's default.
					multipartEntity.addPart("address", new StringBody(this$0.curLocation.getCity(), Charset.forName("UTF-8")));
					multipartEntity.addPart("detail", new StringBody(this$0.curLocation.getAddrStr(), Charset.forName("UTF-8")));
				}
				multipartEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication
						.getInstance())));
				multipartEntity.addPart("doing", new StringBody(""));
				multipartEntity.addPart("wither", new StringBody(""));
				multipartEntity.addPart("ispub", new StringBody("1"));
				multipartEntity.addPart("watermark", new StringBody(
						"1"));
				multipartEntity.addPart("picurl", new StringBody(this$0.getEString("picurl")));
				multipartEntity.addPart("wyear", new StringBody(this$0.resultInfoBean.wyear));
				// The image0 part wraps the file at the path stored under uploadFileName, and that
				// file is read when the request body is written.
				multipartEntity.addPart("image0", new FileBody(new File(
						this$0.getEString("uploadFileName"))));
				multipartEntity.addPart("type", new StringBody("1"));
				httppost.setEntity(multipartEntity);
				HttpResponse httpresponse = httpclient.execute(httppost);
				// A non-200 status aborts the request and throws, so control reaches the catch
				// block and the user sees the generic network error rather than a server message.
				if (httpresponse.getStatusLine().getStatusCode() != 200) {
					httppost.abort();
					throw new NetAide.NetExceptionManager.MNoResponseException();
				} else {
					HttpEntity httpentity = httpresponse.getEntity();
					byte abyte[] = NetAide.getByte(httpentity
							.getContent());
					String s2 = new String(abyte, "UTF-8");
					// Abort runs only after the whole body has been read into abyte, so it cannot
					// cut off the response being parsed.
					httppost.abort();
					G.look((new StringBuilder()).append("json:")
							.append(s2).toString());
					JSONResult jsonresult = new JSONResult(s2);
					// A success result must carry data.weibo_id and data.wid; if either is
					// missing, getString throws into the catch block with autoPublishWeibo already
					// set to true.
					if (jsonresult.isSuccess()) {
						this$0.autoPublishWeibo = true;
						JSONObject jsonobject = jsonresult.getObj().getJSONObject("data");
						this$0.eweiboid = jsonobject.getString("weibo_id");
						this$0.ewid = jsonobject.getString("wid");
						if (flag == 3) {
							Intent intent = new Intent(this$0.context, RecordTasteActivity.class);
							intent.putExtra("from", 1);
							intent.putExtra("eweiboid", this$0.eweiboid);
							intent.putExtra("ewid", this$0.ewid);
							this$0.startActivity(intent);
						}
					} else {
						// A server-side failure clears the flag and toasts the server's own
						// message, and the progress dialog is still dismissed below.
						this$0.autoPublishWeibo = false;
						G.toastInThread(this$0.context, jsonresult
								.getMsg());
					}
				}				 
				// Reached after both server success and server failure, while the exception path
				// dismisses the dialog in the catch block.
				G.dismissProgressDialogInThread();
			    G.look((new StringBuilder())
 					.append("autoPublishWeibo==").append(this$0.autoPublishWeibo)
 					.toString());
			} catch (Exception exception) {
				exception.printStackTrace();
				G.dismissProgressDialogInThread();
				G.toastInThread(this$0.context, this$0.getString(R.string.network_error));
			}
		}
	}
