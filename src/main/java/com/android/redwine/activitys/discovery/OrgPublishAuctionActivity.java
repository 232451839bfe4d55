/*
 * Lets a user fill in an auction lot (title, description, prices, quantity, wine details, winner
 * mode, photos) and publish it, or, when started with a nonzero "id" extra, load an existing lot
 * and resubmit it as an edit. Photos arrive from a picker activity through a broadcast or from the
 * camera through onActivityResult, collect in chooseimages, and are mirrored as tiles in
 * ll_imglist by setImageList. On submit, onClick validates the form, pushAllPhoto starts one
 * background upload per photo, and the handler gathers each returned URL under message 1. Once as
 * many URLs as photos have arrived it calls publishWeipai, whose success posts message 3 to hand
 * the result back and finish. Background results reach the main thread as handler messages.
 */
package com.android.redwine.activitys.discovery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChooseImageMainActivity;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.beans.AuctionResultBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.beans.PublishAuctionInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.PubAuctionPromptDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.ChoosePhotoUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.STDUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.Compressor;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * Handles its own clicks and the description field's touches; every listener registered in
 * initView points back to onClick or onTouch.
 */
public class OrgPublishAuctionActivity extends BaseActivity implements OnClickListener, OnTouchListener {
    /**
     * Bounding size for decoding a photo before upload; pushPhoto passes it to BitmapDecoder so
     * large images are sampled down before being written and sent.
     */
    private final int MAX_BM_WIDTH = 450;
    private final int MAX_BM_HEIGHT = 600;
    /**
     * Shipping labels and winner-mode labels, filled in initView; dpList feeds the chooser opened
     * from dp_way, and its strings must equal the literals onClick compares against to set dpWay.
     */
    private List<String> sendList = new ArrayList<String>();
    private List<String> dpList = new ArrayList<String>();
    /**
     * Uploaded image URLs, each already wrapped in double quotes by the handler so imageArray can
     * render them as a JSON-style array; cleared before each submit.
     */
    List<String> imgurls = new ArrayList<String>();
    private int postage = 1;// 邮寄方式 1包邮 0不包邮
    @FindId(R.id.et_title)
    EditText et_title;
    @FindId(R.id.et_message)
    EditText et_message;
    @FindId(R.id.et_startprice)
    EditText et_startprice;
    @FindId(R.id.et_nextprice)
    EditText et_nextprice;
    @FindId(R.id.et_num)
    EditText et_num;
    @FindId(R.id.et_capacity)
    EditText et_capacity;
    @FindId(R.id.et_type)
    EditText et_type;
    @FindId(R.id.et_blprice)
    EditText et_blprice;
    @FindId(R.id.et_origin)
    EditText et_origin;
    @FindId(R.id.et_channel)
    EditText et_channel;
    @FindId(R.id.et_condition)
    EditText et_condition;
    @FindId(R.id.et_style)
    EditText et_style;
    @FindId(R.id.et_smell)
    EditText et_smell;
    @FindId(R.id.et_advice)
    EditText et_advice;
    @FindId(R.id.et_score)
    EditText et_score;
    @FindId(R.id.et_award)
    EditText et_award;
    @FindId(R.id.iv_keep)
    private ImageView iv_keep;
    @FindId(R.id.iv_num)
    private ImageView iv_num;
    @FindId(R.id.iv_dp)
    private ImageView iv_dp;
    @FindId(R.id.iv_start)
    private ImageView iv_start;
    @FindId(R.id.iv_range)
    private ImageView iv_range;
    @FindId(R.id.tv_ways)
    private TextView tv_ways;

    @FindId(R.id.dp_way)
    TextView dp_way;// 得拍方式
    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(R.id.btn_commit)
    private Button btn_commit;
    @FindId(R.id.iv_agree)
    private ImageView iv_agree;// 同意
    @FindId(R.id.iv_add_img)
    private ImageView iv_add_img;// 上传拍品图片
    @FindId(R.id.hsv_toutiao_start)
    private HorizontalScrollView hsv_toutiao;// toutiao View
    @FindId(R.id.ll_grape)
    private LinearLayout ll_grape;
    @FindId(R.id.tv_add_grape)
    private TextView tv_add_grape;
    @FindId(R.id.ll_institutions)
    private LinearLayout ll_institutions;
    @FindId(R.id.sv_person)
    private ScrollView sv_person;
    @FindId(R.id.textView3)
    private TextView textView3;
    @FindId(R.id.textView4)
    private TextView textView4;

    @FindId(R.id.toolbar)
    private Toolbar toolbar;

    @FindId(R.id.tv_xieyi)
    private TextView tv_xieyi;

    /**
     * Toggled by iv_agree; submission is refused while it is false.
     */
    private boolean agree = false;

    /**
     * Winner mode: -1 until chosen, then 0 for a single winner or 1 for several; -1 blocks
     * submission, and the value is sent as dp_way.
     */
    int dpWay = -1;
    /**
     * Number of upload URLs received during the current submission; reset in onClick before
     * pushAllPhoto and compared with chooseimages.size() to decide when to publish.
     */
    int tempnums = 0;
    /**
     * Lot loaded in edit mode by getWeiPaiInfo and copied into the form by message 4.
     */
    PublishAuctionInfoBean auctionInfoBean = new PublishAuctionInfoBean();
    AuctionPublishUserInfo2 userInfo;
    /**
     * Server result of a successful publish, returned to the caller under the "data" extra.
     */
    AuctionResultBean data;
    /**
     * Lot id from the launching intent; 0 means a new lot, any other value switches to edit mode
     * and is sent with the publish request.
     */
    int id;

    /**
     * 图片选择集合
     */
    ArrayList<ImageInfoBean> chooseimages = new ArrayList<ImageInfoBean>();

    /**
     * Receives the picker's selection on the "self.image.muilt.choose" action; a null or empty
     * list is ignored, so the current selection stays as it was.
     */
    private BroadcastReceiver image_receiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfoBean> images = (ArrayList<ImageInfoBean>) intent.getSerializableExtra("images");
            if (!G.isListNullOrEmpty(images)) {
                // removeAll with itself empties the list, so the received selection replaces the
                // current one instead of extending it.
                chooseimages.removeAll(chooseimages);
                for (int i = 0; i < images.size(); i++) {
                    // The picker's list can hold an "add" placeholder entry with this path; it is
                    // dropped so only real photos are shown and uploaded.
                    if (!images.get(i).path.equals("PICADDPATH")) {
                        chooseimages.add(images.get(i));
                    }
                }
                setImageList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pf_org_publish_weipai_activtiy);
        // Binds every @FindId field; must run before any view field is used, including toolbar
        // just below.
        AutoFindId.findId(this);
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In edit mode the lot is fetched in the background and the button relabelled; initView
        // runs in both modes.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            getWeiPaiInfo();
            btn_commit.setText("确认修改");
        }
        initView();
        // Registered here and unregistered in onDestroy, so the picker's broadcasts reach this
        // activity only while it exists.
        registerReceiver(image_receiver, new IntentFilter("self.image.muilt.choose"));

    }

    /**
     * Fetches the lot identified by id on a background executor, parses its "data" object into
     * auctionInfoBean and posts message 4 so the form is filled on the main thread. Any exception,
     * from the request, a missing "data" key or parsing, shows a toast and closes the activity.
     * Without network nothing is requested and the form stays empty.
     */
    private void getWeiPaiInfo() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weipai", "getWeipainfo");
                        args.put("from", "2");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("id", id + "");
                        String result = NetAide.getJSONByPara(args);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject resultObject = jsonObject.getJSONObject("data");
                        auctionInfoBean = MJsonUtils.getJsonBean(PublishAuctionInfoBean.class, resultObject);
                        handler.sendEmptyMessage(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "获取拍品信息失败");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Main-thread sink for background results, dispatched on what: 0 parses user info JSON, 1
     * collects one uploaded image URL, -1 reports a network problem, 3 finishes after a successful
     * publish, 4 fills the form in edit mode.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String jsonData = (String) msg.obj;
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(jsonData, AuctionPublishUserInfo2.class);
                    break;
                case 1:
                    String data = (String) msg.obj;

                    if (tempnums == 0) {
                        // The first URL of a submission goes to the front of the list and later
                        // ones are appended in the order their messages arrive.
                        imgurls.add(0, "\"" + data + "\"");
                    } else
                        imgurls.add("\"" + data + "\"");

                    tempnums++;
                    // Publishing starts only when the count reaches the number of chosen photos;
                    // with 3 photos the third URL message triggers publishWeipai.
                    if (tempnums == chooseimages.size()) {
                        publishWeipai();
                    }
                    break;
                case -1:
                    G.toast(context, "请检查网络连接");
                    break;
                case 3:
                    G.dismissProgressDialog();
                    Intent intent = new Intent();
                    intent.putExtra("data", OrgPublishAuctionActivity.this.data);
                    // Result code 9 tells the caller a new lot was published, 8 that an edit was
                    // saved.
                    setResult(id == 0 ? 9 : 8, intent);
                    finish();
                    break;
                case 4:
                    et_title.setText(auctionInfoBean.title);
                    et_message.setText(auctionInfoBean.message);
                    et_startprice.setText(auctionInfoBean.start_price);
                    et_nextprice.setText(auctionInfoBean.rateof);
                    et_num.setText(auctionInfoBean.wgnums);
                    et_capacity.setText(auctionInfoBean.capacity);
                    et_type.setText(auctionInfoBean.wgtype);
                    et_blprice.setText(auctionInfoBean.reserve_price);
                    et_origin.setText(auctionInfoBean.c_origin);
                    et_channel.setText(auctionInfoBean.c_channel);
                    et_condition.setText(auctionInfoBean.c_savestate);
                    et_style.setText(auctionInfoBean.c_ptstyle);
                    et_smell.setText(auctionInfoBean.c_ptaroma);
                    et_advice.setText(auctionInfoBean.c_advice);
                    et_score.setText(auctionInfoBean.c_score);
                    et_award.setText(auctionInfoBean.c_award);
                    // is_fee "0" selects the not-free shipping label and any other value free
                    // shipping; dp_way likewise maps "0" to single winner and other values to
                    // several winners.
                    setSelectStatus(auctionInfoBean.is_fee.equals("0") ? 0 : 1);
                    setSelectDpWay(auctionInfoBean.dp_way.equals("0") ? 0 : 1);
                    // Result code 3 is set once the lot loads, so leaving without resubmitting
                    // still reports back; a successful publish later replaces it with 8.
                    setResult(3);
                    // Shows the lot's existing images by URL; these tiles are not backed by
                    // entries in chooseimages.
                    setImageList(auctionInfoBean.imgs);
                    break;
            }
        }
    };

    /**
     * Builds the imgs parameter from a copy of imgurls via List.toString: entries "\"a\"" and
     * "\"b\"" give ["a", "b"], a JSON array of strings, and an empty list gives [].
     */
    final String imageArray() {
        List<String> imgarr = new ArrayList<String>();
        imgarr.addAll(imgurls);
        return imgarr.toString();
    }

    /**
     * Callback from the photo source dialog; only getWaysPhoto acts, choosing the source by the
     * tapped option's label.
     */
    private ChooseDilogListener listener = new ChooseDilogListener() {

        @Override
        public void getChooseResult(String string) {

        }

        @Override
        public void refreshSex(String string) {

        }

        @Override
        public void getWaysPhoto(TextView textView) {
            // The local album opens the multi-image picker with the current selection and the
            // C.IMAGE_NUM cap; its result comes back through image_receiver, not onActivityResult.
            if (getString(R.string.text_local_photo).equals(textView.getText().toString().trim())) {
                Intent intent = new Intent(context, ChooseImageMainActivity.class);
                intent.putExtra("images", chooseimages);
                ChooseUtils.setMaxCount(C.IMAGE_NUM);
                startActivity(intent);
                return;
            }
            if (getString(R.string.text_take_photo).equals(textView.getText().toString().trim())) {

                // The camera path refuses once the selection already holds C.IMAGE_NUM photos.
                if (chooseimages.size() == C.IMAGE_NUM) {
                    G.toast(context, "最多" + C.IMAGE_NUM);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri;
                File file = TakePhotoUtil.createNewFile();
                if (file != null) {
                    G.look("file.getAbsolutePath():" + file.getAbsolutePath());
                    // Kept because the camera writes into this file and returns no path of its
                    // own; onActivityResult reads it.
                    currentPhotoPath = file.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.pelsalix.rouge.activity.fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Request code 10087 is the one onActivityResult checks for.
                    startActivityForResult(intent, 10087);
                } else {
                    G.toast(context, getResources().getString(R.string.text_sdcard_forbit));
                }
            }
        }
    };

    private void initView() {

        // Colors the agreement text from the first 《 to the end, leaving the leading prompt in the
        // default color.
        SpannableString sp = new SpannableString("我已同意：《红樽拍卖买家协议》");
        int st2 = "我已同意：《红樽拍卖买家协议》".indexOf("《");
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.login_btn_pressed)), st2, sp.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(sp);

        iv_add_img.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        tv_ways.setOnClickListener(this);
        et_message.setOnTouchListener(this);
        tv_xieyi.setOnClickListener(this);
        dp_way.setOnClickListener(this);

        iv_num.setOnClickListener(this);
        iv_dp.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        iv_range.setOnClickListener(this);
        iv_keep.setOnClickListener(this);
        // The shipping labels equal the texts setSelectStatus writes, and the winner-mode labels
        // are the exact strings the dp_way dialog callback compares.
        sendList.add("不包邮（使用快递到付寄件）");
        sendList.add("包邮（由发布者承担运费）");
        dpList.add("一人得拍");
        dpList.add("多人得拍");
    }

    /**
     * Sends the whole form on a background executor; it is called by pushAllPhoto when there are
     * no photos, or by the handler after the last upload URL arrives. Status 1 parses "data" into
     * the result bean and posts message 3; any other status toasts the server message and
     * dismisses the progress dialog; an exception or missing network posts -1 and dismisses it.
     */
    final void publishWeipai() {

        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weipai", "publishWeipai");
                        args.put("from", "2");
                        args.put("uid", UserInfoSaver.getUid());
                        // The id is added only in edit mode, so a new lot is sent without one.
                        if (id != 0) {
                            args.put("id", id + "");
                        }
                        args.put("title", et_title);
                        args.put("description", et_message);
                        // The image list is serialized in whatever order imgurls holds at this
                        // point.
                        args.put("imgs", imageArray());
                        args.put("start_price", et_startprice);
                        args.put("rateof", et_nextprice);
                        args.put("reserve_price", et_blprice);
                        args.put("is_fee", "1");
                        args.put("wgnums", et_num);
                        args.put("capacity", et_capacity);
                        args.put("wgtype", et_type);
                        args.put("dp_way", dpWay + "");
                        args.put("type", "2");
                        args.put("c_origin", et_origin);
                        args.put("c_channel", et_channel);
                        args.put("c_savestate", et_condition);
                        args.put("c_ptstyle", et_style);
                        args.put("c_ptaroma", et_smell);
                        args.put("c_advice", et_advice);
                        args.put("c_score", et_score);
                        args.put("c_award", et_award);
                        String result = NetAide.getJSONByPara(args);
                        JSONResult jsonResult = new JSONResult(result);
                        if (jsonResult.getStatus() == 1) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject resultObject = jsonObject.getJSONObject("data");
                            data = MJsonUtils.getJsonBean(AuctionResultBean.class, resultObject);
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(-2);
                            G.toastInThread(context, jsonResult.getMsg());
                            G.dismissProgressDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                        G.dismissProgressDialog();
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(-1);
            G.dismissProgressDialog();
        }
    }

    /**
     * Entry point after validation: shows the progress dialog, then publishes directly when
     * chooseimages is empty or starts one upload per chosen photo, leaving publishing to the
     * handler's URL count. Without network it only posts -1.
     */
    private void pushAllPhoto() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            if (G.isListNullOrEmpty(chooseimages)) {
                publishWeipai();
                return;
            }
            for (int i = 0, l = chooseimages.size(); i < l; i++) {
                pushPhoto(chooseimages.get(i).path);
            }
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Uploads one photo as a multipart POST on a separate executor and, on success, posts its URL
     * to the handler as message 1; failures dismiss the progress dialog.
     */
    private void pushPhoto(final String path) {
        if (NetAide.isNetworkAvailable(context)) {

            STDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        String url = NetAide.NETURL;
                        // The upload endpoint is the shared base URL plus fixed query parameters
                        // selecting the image upload action.
                        HttpPost httpPost = new HttpPost(url + "?m=Careas&a=uploadimg&v=v24");
                        G.look(httpPost.getURI().toString());
                        HttpClient httpClient = NetAide.getNewHttpClient();

                        MultipartEntity multipartEntity = new MultipartEntity();
                        multipartEntity.addPart("from", new StringBody("2"));
                        multipartEntity.addPart("vc", new StringBody("160"));
                        multipartEntity.addPart("vn", new StringBody("7.55"));

                        // With an empty path no image part is attached and only the fixed form
                        // fields are sent.
                        if (!G.isEmpty(path)) {
                            Bitmap bitmap;
                            // Decodes the file sampled toward MAX_BM_WIDTH by MAX_BM_HEIGHT and
                            // writes the bitmap to a file in the download directory, so the
                            // smaller copy is uploaded instead of the original.
                            bitmap = BitmapDecoder.decodeSampledBitmapFromFile(path, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                            File file = new File(TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), bitmap));
                            multipartEntity.addPart("image", new FileBody(file));
                        }
                        httpPost.setEntity(multipartEntity);

                        HttpResponse httpResponse = httpClient.execute(httpPost);

                        // Only HTTP 200 is parsed; any other status becomes MNoResponseException,
                        // caught below, so the user sees the network message.
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            HttpEntity entity = httpResponse.getEntity();
                            InputStream inputstream = entity.getContent();
                            String strJson = new String(NetAide.getByte(inputstream), "UTF-8");
                            httpPost.abort();
                            JSONResult jsonResult = new JSONResult(strJson);
                            // A server-side failure toasts the server's message and posts no URL,
                            // so this photo is not counted by the handler.
                            if (jsonResult.isSuccess()) {
                                JSONObject json = new JSONObject(strJson);
                                JSONObject object = json.getJSONObject("data");
                                String url1 = object.getString("imgurl");
                                Message msg = handler.obtainMessage();
                                msg.obj = url1;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } else {
                                G.toastInThread(context, jsonResult.getMsg());
                                G.dismissProgressDialog();
                            }
                        } else
                            throw new MNoResponseException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                        G.dismissProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the strip from chooseimages; each tile is tagged with its path, and its delete
     * button removes both the bean and the tile, keeping list and strip in step. An empty list
     * leaves the strip as it is.
     */
    final void setImageList() {
        if (!G.isListNullOrEmpty(chooseimages)) {
            ll_imglist.removeAllViews();
            for (int i = 0, l = chooseimages.size(); i < l; i++) {

                final ImageInfoBean bean = chooseimages.get(i);
                final View view = LayoutInflater.from(context).inflate(R.layout.view_imagelist_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
                ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(bean.path);
                NetAide.setAsyncImageByFile(iv, bean.path);
                iv_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chooseimages.remove(bean);
                        ll_imglist.removeView(view);
                    }
                });
                ll_imglist.addView(view);
            }
        }
    }

    /**
     * Edit-mode variant showing remote images by URL; deleting removes only the tile, since no
     * bean list backs these views.
     */
    final void setImageList(List<String> imgs) {
        ll_imglist.removeAllViews();
        for (int i = 0, l = imgs.size(); i < l; i++) {

            final View view = LayoutInflater.from(context).inflate(R.layout.view_imagelist_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            NetAide.setAsyncImage(iv, imgs.get(i));
            iv_delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ll_imglist.removeView(view);
                }
            });
            ll_imglist.addView(view);
        }
    }

    /**
     * 设置得拍方式
     *
     * @param select 0:一人得拍 1:多人得拍
     */
    final void setSelectDpWay(int select) {
        // Writes the label and the matching dpWay; any other value leaves both unchanged.
        switch (select) {
            case 0:
                dp_way.setText("一人得拍");
                dpWay = 0;
                break;
            case 1:
                dp_way.setText("多人得拍 ");
                dpWay = 1;
                break;
            default:
                break;
        }
    }

    /**
     * 设置提货方式
     *
     * @param select =1,包邮 case 0:不包邮
     */
    final void setSelectStatus(int select) {
        // Writes the label and the matching postage; any other value leaves both unchanged.
        switch (select) {
            case 0:
                tv_ways.setText("不包邮（使用快递到付寄件）");
                postage = 0;
                break;
            case 1:
                tv_ways.setText("包邮（由发布者承担运费）");
                postage = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Path of the file handed to the camera in getWaysPhoto, checked before the captured image is
     * used.
     */
    String currentPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no recorded path the capture is reported as failed; a result other than RESULT_OK,
        // such as a cancelled capture, does nothing.
        if (requestCode == 10087) {
            if (G.isEmpty(currentPhotoPath)) {
                G.toast(context, "拍照失败");
                return;
            }

            if (resultCode == RESULT_OK) {
                G.look("currentPhotoPath=" + currentPhotoPath);
                Compressor compressor;
                try {
                    // Compresses the captured file to JPEG in the public Pictures directory and
                    // adds the compressed copy to the selection; an IOException is only logged and
                    // the selection stays unchanged.
                    compressor = new Compressor(this).setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                    .getAbsolutePath());
                    File file = compressor.compressToFile(currentPhotoPath);
                    String path = file.getAbsolutePath();
                    ImageInfoBean bean = new ImageInfoBean();
                    bean.path = path;
                    chooseimages.add(bean);
                    setImageList();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ways:// 邮寄方式
                break;
            case R.id.dp_way:// 得拍方式
                // The chosen label is shown and mapped to dpWay by exact match against dpList's
                // strings.
                MDialogUtils.showChooseDialog(context, dpList, new MDialogUtils.ChooseDialogCallBack() {

                    @Override
                    public void choosed(String text) {
                        dp_way.setText(text);
                        if ("一人得拍".equals(text)) {
                            dpWay = 0;
                        }
                        if ("多人得拍".equals(text)) {
                            dpWay = 1;
                        }
                    }
                });
                break;
            case R.id.iv_add_img:
                // Counts tiles in the strip, so chosen photos and edit-mode remote images both
                // count toward the limit of 9.
                if (ll_imglist.getChildCount() == 9) {
                    G.toast(context, "最多上传四张图片");
                    return;
                }
                new ChoosePhotoUtil(context, listener).showDialog();
                break;
            case R.id.btn_commit:

                // Checks run in this order and stop at the first failure with a toast, so the user
                // sees one problem at a time.
                if (G.isEmpty(et_title)) {
                    G.toast(context, "请填写拍品标题");
                    return;
                }
                if (G.isEmpty(et_message)) {
                    G.toast(context, "请描述一下你的拍品");
                    return;
                }
                // At least two image tiles are required before anything is uploaded.
                if (ll_imglist.getChildCount() < 2) {
                    G.toast(context, "至少要上传两张拍品图片");
                    return;
                }
                // A shipping label that still contains "选择" counts as no choice made.
                if (!G.isEmpty(tv_ways) && tv_ways.getText().toString().indexOf("选择") != -1) {
                    G.toast(context, "请选择邮寄方式");
                    return;
                }

                if (G.isEmpty(et_num)) {
                    G.toast(context, "请填写拍品数量");
                    return;
                }
                // A quantity of exactly "0" is rejected, and in multiple-winner mode a quantity of
                // "1" too, as the toast requires more than one item for several winners.
                if ("0".equals(et_num.getText().toString().trim())) {
                    G.toast(context, "拍品数量不能为0");
                    return;
                }
                if (dpWay == 1) {
                    if ("1".equals(et_num.getText().toString().trim())) {
                        G.toast(context, "多人得拍，拍品数量必须大于1");
                        return;
                    }
                }
                if (G.isEmpty(et_capacity)) {
                    G.toast(context, "请填写容量规格");
                    return;
                }
                if ("0".equals(et_capacity.getText().toString().trim())) {
                    G.toast(context, "容量规格不能为0");
                    return;
                }
                if (G.isEmpty(et_type)) {
                    G.toast(context, "请填写拍品类型");
                    return;
                }
                // The winner mode is checked after quantity; while it is still -1 the
                // multiple-winner quantity check above does not apply.
                if (dpWay == -1) {
                    G.toast(context, "请选择得拍类型");
                    return;
                }
                if (G.isEmpty(et_nextprice)) {
                    G.toast(context, "请填写加价幅度");
                    return;
                }
                if (G.isEmpty(et_origin)) {
                    G.toast(context, "请填写原产地");
                    return;
                }
                if (G.isEmpty(et_channel)) {
                    G.toast(context, "请填写获取渠道");
                    return;
                }
                if (G.isEmpty(et_condition)) {
                    G.toast(context, "请填写保存状况");
                    return;
                }
                if (!agree) {
                    G.toast(context, "请同意红樽拍卖协议");
                    return;
                }
                // Resets the URL count and list so a repeated submit starts fresh instead of
                // adding to an earlier attempt's URLs.
                tempnums = 0;
                imgurls.clear();
                pushAllPhoto();
                break;
            case R.id.iv_agree:// 同意
                // Flips agree and swaps the checkbox background to match.
                if (agree) {
                    agree = false;
                    iv_agree.setBackgroundResource(R.drawable.contract_combination_check_bg);
                } else {
                    agree = true;
                    iv_agree.setBackgroundResource(R.drawable.contract_combination_check_bg_pressed);
                }
                break;
            case R.id.iv_range:
                // The prompt dialog is created lazily and reused; each help icon passes its own
                // number to show.
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(3);
                break;
            case R.id.iv_num:
            case R.id.iv_dp:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(1);
                break;
            case R.id.iv_start:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(2);
                break;
            case R.id.iv_keep:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(4);
                break;
            case R.id.tv_xieyi:
                G.startActivity(context, AuctionXYActivty.class);
                break;
        }
    }

    private PubAuctionPromptDialog promptDialog;

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(image_receiver);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_message) {
            // keep the parent from scrolling while the description field is being touched
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Releasing on ACTION_UP hands scrolling back to the parent; returning false lets the
            // EditText still handle the event for the cursor and its own scrolling.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
