/*
 * Lets a user submit a correction for a wine area. It shows the area's names, description and
 * climate from the "areabean" extra, lets the user edit the names, add or remove grapes and attach
 * up to four photos, then posts everything to the server. Submission runs in two stages: each
 * photo is uploaded on a background task, the main-thread handler collects the returned URLs, and
 * the form is sent once every photo has a URL. Grapes arrive through a broadcast registered in
 * init and unregistered in onDestroy, and each grape or photo row removes its own list entry when
 * it is deleted.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.grapetoolkit.GrapePZLetterSearchActivity;
import com.android.redwine.beans.AreaDetailsInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class PushAreaErrorActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Holder for the most recently inflated grape row; each addGrape call overwrites it.
     */
    private GrapeListHolder viewholder;

    @FindId(value = R.id.et_ewinery)
    EditText et_ewinery;
    @FindId(value = R.id.et_winery)
    EditText et_winery;
    @FindId(value = R.id.btn_commit)
    private Button btn_commit;
    @FindId(value = R.id.btn_pd)
    ImageView btn_pd;
    @FindId(value = R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(value = R.id.ll_grape)
    LinearLayout ll_grape;
    @FindId(value = R.id.et_area_error)
    EditText et_area_error;
    @FindId(value = R.id.et_climate_error)
    EditText et_climate_error;
    @FindId(value = R.id.tv_area_info)
    TextView tv_area_info;
    @FindId(value = R.id.tv_climate_info)
    private TextView tv_climate_info;
    @FindId(value = R.id.tv_add_grape)
    private TextView tv_add_grape;
    @FindId(value = R.id.toolbar)
    private Toolbar toolbar;
    Bitmap bm,tmpBitmap;
    /**
     * Local paths of the downsampled photos, in the order they were added. Its size enforces the
     * four-photo limit and sets how many upload replies the handler waits for before sending the
     * form.
     */
    List<String> imglist=new ArrayList<String>();
    @FindId(value=R.id.tv_take_photo)
    private TextView tv_photo;
    private String imagepath;
    /**
     * Grapes currently shown in ll_grape; their gids become the "grapes" field of the submission.
     */
    List<GrapeInfoBean> grapelist=new ArrayList<GrapeInfoBean>();

    /**
     * Action of the broadcast that delivers a GrapeInfoBean under the "grape" extra, which the
     * addGrape receiver turns into a new row.
     */
    public static final String ADD_GRAPE = "com.addgrape";
    /**
     * Reads the area passed under "areabean" and stores it in details. If the extra is absent, it
     * falls back to an empty bean so that init can still read details fields without details
     * itself being null.
     */
    private AreaDetailsInfoBean getAreaInfo() {
        details = (AreaDetailsInfoBean) this.getIntent().getSerializableExtra(
                "areabean");
        if (details != null) {
            return details;
        } else {
            details = new AreaDetailsInfoBean();
            return details;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pusherror);
        init();

    }

    /**
     * AutoFindId must bind the annotated views before any listener or text is set on them, and
     * getAreaInfo must run before any details field is read.
     */
    private void init() {
        AutoFindId.findId(context);
        registerReceiver(addGrape, new IntentFilter(ADD_GRAPE));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getAreaInfo();
        btn_commit.setOnClickListener(this);
        btn_pd.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_add_grape.setOnClickListener(this);
        et_winery.setText(details.carea_name);
        et_ewinery.setText(details.carea_ename);
        if(!G.isListNullOrEmpty(details.behalfgrape)) {
            addGrape(details.behalfgrape);
        }

        // hide the expand button unless the area text needs more than three lines
        tv_area_info.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the check runs after layout, when getLineCount reflects the rendered
                // text; before layout a TextView reports 0 lines. The button stays visible only
                // for a non-empty message longer than three lines.
                if (!G.isEmpty(details.message)) {
                    tv_area_info.setText(details.message);
                    if (tv_area_info.getLineCount() > 3) {
                        return;
                    }
                }
                btn_pd.setVisibility(View.GONE);
            }
        });
        // Set right away as well, so the text appears before the posted check runs.
        tv_area_info.setText(details.message);
        tv_climate_info.setText(details.field1);
    }

    /**
     * Bounds handed to the sampled decode of each saved photo, so the uploaded file is reduced
     * toward 450 by 600 pixels instead of keeping the full camera size.
     */
    private final int MAX_BM_WIDTH = 450;
    private final int MAX_BM_HEIGHT = 600;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhotoUtil turns the results for these three request codes into a bitmap; any other
        // request code is ignored.
        if (requestCode == 8466
                || requestCode == 8481
                || requestCode == 8497) {
            bm = TakePhotoUtil.dealActivityResult(context, requestCode,
                    resultCode, data, false);
            if (bm != null) {
                final View view = LayoutInflater.from(context).inflate(
                        R.layout.merge_modify_error_img, null);
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
                ImageView btnDelete = (ImageView) view.findViewById(R.id.btn_delete);
                ivImage.setImageDrawable(new BitmapDrawable(bm));
                ll_imglist.addView(view);
                // The full bitmap is written to a file first so it can be decoded again from that
                // file at reduced size. Only the second file's path, the downsampled one, is kept
                // and later uploaded.
                imagepath = TakePhotoUtil.bitmapToFileName(bm);
                tmpBitmap = BitmapDecoder.decodeSampledBitmapFromFile(imagepath,
                        new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                imagepath = TakePhotoUtil.bitmapToFileName(tmpBitmap);
                // The tag carries the path, so the delete button removes exactly this photo's
                // entry from imglist along with its view.
                view.setTag(imagepath);
                imglist.add(imagepath);
                btnDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            imglist.remove(view.getTag());
                            ll_imglist.removeView(view);
                    }
                });
            }
        }
    }

    private void addGrape(List<GrapeInfoBean> list){
        for (int i = 0; i < list.size(); i++) {
            addGrape(list.get(i));
        }
    }
    /**
     * Inflates one grape row, records the bean in grapelist and wires the row's button to remove
     * both the view and the bean. Nothing checks for duplicates, so delivering the same grape
     * twice gives two rows and two entries.
     */
    private void addGrape(final GrapeInfoBean bean){
        final View view=LayoutInflater.from(context).inflate(R.layout.merge_grape_modify,null);
        viewholder=new GrapeListHolder(view);
        if (grapelist==null){
            grapelist=new ArrayList<>();
        }
        grapelist.add(bean);
        viewholder.tv_grape_name.setText(bean.cnname);
        viewholder.tv_grape_ename.setText(bean.enname);
        view.setTag(bean);
        viewholder.ibtn_mofity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_grape.removeView(view);
                grapelist.remove(bean);
            }
        });
        ll_grape.addView(view);
    }
    /**
     * Any broadcast with the ADD_GRAPE action adds the grape carried under "grape" as a new row
     * while this activity is registered.
     */
    BroadcastReceiver addGrape=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GrapeInfoBean addgrape=(GrapeInfoBean) intent.getSerializableExtra("grape");
            addGrape(addgrape);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_commit:
            // At least one of the two correction texts or a photo is required. With photos, the
            // form is sent later from the handler after every upload returns; without photos, it
            // is sent at once.
            if (G.isEmpty(et_area_error.getText().toString())
                    && G.isEmpty(et_climate_error.getText().toString())
                    && G.isListNullOrEmpty(imglist)) {
                G.toast(context, "请输入纠错信息");
                break;
            }
            if (!G.isListNullOrEmpty(imglist)) {
                pushAllPhoto();
            } else {
                upLoadInfo();
            }
            break;
        case R.id.btn_pd:
            // Lifts any line limit so the full area description shows; the expand button is then
            // hidden.
            tv_area_info.setMaxLines(Integer.MAX_VALUE);
            btn_pd.setVisibility(View.GONE);
            break;
            case R.id.tv_add_grape:
                // Opens the grape search at letter "A" with type 1 and two empty lists. A chosen
                // grape comes back through the ADD_GRAPE broadcast.
                Intent intent=new Intent(context,GrapePZLetterSearchActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("Letter","A");
                intent.putExtra("list",(Serializable) new ArrayList<GrapeInfoBean>());
                intent.putExtra("data",(Serializable) new ArrayList<GrapeInfoBean>());
                startActivity(intent);
                break;
            case R.id.tv_take_photo: {
                // Counts photos already attached; with four present, the picker is not shown.
                if (imglist.size() == 4) {
                    G.toast(context, "最多上传四张图片");
                    break;
                }
                TakePhotoUtil.showDialog(context);
            }
            break;
        }
    }
    AreaDetailsInfoBean details;

    private String getEditString(final EditText e) {
        if (!G.isEmpty(e.getText().toString())) {
            return e.getText().toString();
        } else {
            return e.getHint().toString();
        }
    }

    String imageurls = "";
    int tempnums = 0;
    /**
     * Constructed on the main thread, so handleMessage runs there. The upload counter and URL
     * string are changed only here and in pushAllPhoto, both on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Sent when the network is unavailable or a request throws.
            case -1:
                G.toast(context, "请检查网络连接");
                break;
            // Each successful upload appends its URL plus a comma. For example, two uploads give
            // "u1,u2,". The form goes out only when the count equals imglist.size(). If any upload
            // fails, no URL is sent for it, so the form is never submitted.
            case 1:
                String url = (String) msg.obj;
                imageurls += url + ",";
                tempnums++;
                if (tempnums == imglist.size()) {
                    upLoadInfo();
                }
                break;
            // Sent when the server accepts the correction; closes this screen and opens the
            // success screen.
            case 3:
                G.dismissProgressDialog();
                finish();
                G.startActivity(context, PushErrorSuccessActivity.class);
                break;
            // Nothing to do here; for -2, the worker thread has already shown the server's message
            // and closed the dialog.
            case 2:
            case -2:
            break;
            }
        }
    };

    /**
     * Resets the counter and URL string before each round so that a retry starts from zero, then
     * starts one background upload per path. Replies can arrive in any order, so the URLs in
     * imageurls need not follow imglist order.
     */
    private void pushAllPhoto() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            tempnums = 0;
            imageurls = "";
            int nums = imglist.size();
            for (int i = 0; i < nums; i++) {
                pushPhoto(imglist.get(i));
            }
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Uploads one photo as a multipart POST with the "from", "image", "vc" and "vn" parts. On
     * success, it passes the returned URL to the handler as message 1.
     */
    private void pushPhoto(final String imgPath) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpPost httpPost = new HttpPost(NetAide.NETURL
                                + "?m=Careas&a=uploadimg&v=v24");
                        G.look(httpPost.getURI().toString());
                        HttpClient client = NetAide.getNewHttpClient();
                        MultipartEntity entity = new MultipartEntity();
                        entity.addPart("from", new StringBody("2"));
                        entity.addPart("image", new FileBody(
                                new File(imgPath)));
                        entity.addPart("vc", new StringBody("160"));
                        entity.addPart("vn", new StringBody("7.55"));
                        httpPost.setEntity(entity);
                        HttpResponse response = client.execute(httpPost);
                        // A non-200 status and any parse error end up in the catch, which reports
                        // a failure to the handler and closes the dialog.
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            byte[] bytes = NetAide.getByte(response.getEntity().getContent());
                            String json = new String(bytes, "UTF-8");
                            httpPost.abort();
                            G.look("json:" + json);
                            JSONResult jr = new JSONResult(json);
                            if (jr.isSuccess()) {
                                // The image URL is read from data.imgurl of the reply and handed
                                // to the main thread, which counts it toward the total.
                                String imgur = new JSONObject(json).getJSONObject("data").getString("imgurl");
                                Message msg = handler.obtainMessage(1, imgur);
                                msg.sendToTarget();
                            } else {
                                G.toastInThread(context, jr.getMsg());
                                G.dismissProgressDialogInThread();
                            }
                        } else {
                            throw new NetAide.NetExceptionManager.MNoResponseException();
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        G.dismissProgressDialogInThread();
                    }
                }
            });
        }
    }
    /**
     * Joins the gids of all listed grapes with commas; for example, gids "12" and "34" give
     * "12,34", and an empty list gives "".
     */
    String grapeListToString(){
        String result="";
        for (GrapeInfoBean grapeInfoBean : grapelist) {
            if (G.isEmpty(result)) {
                result=grapeInfoBean.gid;
            }else{
                result+=","+grapeInfoBean.gid;
            }
        }
        return result;
    }
    /**
     * Sends the correction on a background task. Grapes, the two correction texts and image URLs
     * are added only when present, and texts count only if they are non-blank after trimming. A
     * status of 1 leads to message 3; other replies show the server message.
     */
    final void upLoadInfo() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Careas",
                                "chquJiucuo");
                        args.put("from", "2");
                        args.put("cid", details.cid);
                        // The user id is included only for a logged-in user; otherwise the
                        // correction goes without it.
                        if (UserInfoSaver.isLogin()) {
                            args.put("uid", UserInfoSaver.getUid());
                        }
                        args.put("carea_name", et_winery);
                        args.put("carea_ename", et_ewinery);
                        if(!G.isListNullOrEmpty(grapelist)){
                            args.put("grapes",grapeListToString());
                        }
                        if (!G.isEmpty(et_area_error.getText()
                                .toString().trim())) {
                            args.put("message", et_area_error);
                        }
                        if (!G.isEmpty(et_climate_error.getText()
                                .toString().trim())) {
                            args.put("weather", et_climate_error);
                        }
                        // The URLs are sent as built by the handler, trailing comma included, for
                        // example "u1,u2,".
                        if (!G.isEmpty(imageurls)) {
                            args.put("images", imageurls);
                        }
                        String json;
                            json = NetAide.getJSONByPara(args);
                        JSONResult r = new JSONResult(json);
                        if (r.getStatus() == 1) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(-2);
                            G.toastInThread(context, r.getMsg());
                            G.dismissProgressDialogInThread();
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        G.dismissProgressDialogInThread();
                    }

                }
            });
        } else {
            handler.sendEmptyMessage(-1);
            G.dismissProgressDialog();
        }
    }
    /**
     * Pairs with the registerReceiver call in init, so the receiver stops getting ADD_GRAPE
     * broadcasts once this activity is gone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(addGrape);
        super.onDestroy();
    }

    /**
     * Binds the views of one grape row by the FindId annotations, looked up inside the given row
     * view.
     */
    static final class GrapeListHolder {
        @FindId(value = R.id.tv_grape_ename)
        TextView tv_grape_ename;
        @FindId(value = R.id.tv_grape_name)
        TextView tv_grape_name;
        @FindId(value = R.id.ibtn_mofity)
        ImageButton ibtn_mofity;
        public GrapeListHolder(View view){
            AutoFindId.findIdByView(this,view);
        }
    }

}
