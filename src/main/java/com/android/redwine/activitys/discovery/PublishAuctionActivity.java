/*
 * Runs the screen where a user publishes a new auction item, or edits one when an "id" extra is
 * passed, collecting text fields, images, a postage choice and a winner-count choice. On submit,
 * onClick validates the form in a fixed order and calls pushAllPhoto, which uploads each local
 * image through pushPhoto and passes already-remote image URLs straight through. Every upload
 * result comes back as a what=1 message to the main-thread handler, which gathers URLs in imgurls
 * and counts them in tempnums. When the count reaches the size of chooseimages, the handler calls
 * publishWeipai, and a successful reply (what=3) opens the success dialog. The chooseimages list
 * is shared by the camera result, the multi-select broadcast receiver, the edit-mode loader and
 * the upload step.
 */
package com.android.redwine.activitys.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChooseImageMainActivity;
import com.android.redwine.activitys.new0808.ApplyOutfitAuctionActivity;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.beans.PublishAuctionInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.PubAuctionPromptDialog;
import com.android.redwine.constans.PubAuctionSuccessDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.ChoosePhotoUtil;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.STDUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.Compressor;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * 个人 - 发布拍卖
 */
public class PublishAuctionActivity extends BaseActivity implements
        OnClickListener, OnTouchListener {

    /**
     * 获取地区
     */
    public static final int GET_AREA = 0x03;
    /**
     * 酒厂
     */
    public static final int GET_WINERY = 0x02;
    public static final String ADD_GRAPE = "com.addgrape";
    public static final String getFM = "com.android.redwine.activitys.discovery.get.tm";


    // 返回
    @FindId(R.id.tb)
    private Toolbar toolbar;

    @FindId(R.id.hsv_toutiao)
    private HorizontalScrollView hsv_toutiao;

    @FindId(R.id.btn_needpostage)
    // 包邮
    private Button btn_needpostage;
    @FindId(R.id.btn_nopostage)
    // 不包邮
    private Button btn_nopostage;

    // 添加图片加号
    @FindId(R.id.iv_add_img)
    private ImageView iv_add_img;
    // 保存修改
    @FindId(R.id.btn_addcommit)
    private Button btn_commit;
    // 下拉箭头
    @FindId(R.id.tv_ways)
    private TextView tv_ways;
    PublishAuctionInfoBean auctionInfoBean = new PublishAuctionInfoBean();
    @FindId(R.id.dp_way)
    TextView dp_way;
    @FindId(R.id.et_advice)
    // 建议酒价
    EditText et_advice;
    @FindId(R.id.et_channel)
    // 获取渠道
    EditText et_channel;

    @FindId(R.id.et_origin)
    // 原产地
    EditText et_origin;
    @FindId(R.id.et_condition)
    // 保存状况
    EditText et_condition;
    @FindId(R.id.et_style)
    // 品饮风格
    EditText et_style;
    @FindId(R.id.et_smell)
    // 品饮感官
    EditText et_smell;
    @FindId(R.id.et_award)
    // 评酒大奖
    EditText et_award;
    @FindId(R.id.et_score)
    // 评分
    EditText et_score;

    @FindId(R.id.iv_dp)
    private ImageView iv_dp;
    @FindId(R.id.iv_start)
    private ImageView iv_start;
    @FindId(R.id.iv_range)
    private ImageView iv_range;
    @FindId(R.id.iv_keep)
    private ImageView iv_keep;
    @FindId(R.id.iv_num)
    private ImageView iv_num;
    /**
     * Sent as "is_fee". Starts at 1, the postage-included value; setSelectStatus is the only code
     * shown that changes it.
     */
    int postage = 1;
    @FindId(R.id.textView4)
    private TextView textView4;
    @FindId(R.id.textView3)
    private TextView textView3;
    @FindId(R.id.tv_add_grape)
    private TextView tv_add_grape;
    @FindId(R.id.tv_area)
    private TextView tv_area;
    @FindId(R.id.tv_winery)
    private TextView tv_winery;

    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(R.id.et_title)
    EditText et_title;
    @FindId(R.id.et_startprice)
    EditText et_startprice;
    @FindId(R.id.et_blprice)
    EditText et_blprice;
    @FindId(R.id.et_nextprice)
    EditText et_nextprice;
    @FindId(R.id.et_message)
    EditText et_message;
    @FindId(R.id.et_num)
    EditText et_num;
    @FindId(R.id.et_year)
    EditText et_year;
    @FindId(R.id.et_capacity)
    EditText et_capacity;
    @FindId(R.id.et_alcohol)
    EditText et_alcohol;

    @FindId(R.id.et_type)
    EditText et_type;
    private List<String> dpList = new ArrayList<>();
    /**
     * The winner-count choice sent as "dp_way": -1 means not chosen yet, which blocks submit; 0 is
     * the single-winner option and 1 the multiple-winner option, set from the dialog texts or from
     * setSelectDpWay.
     */
    int dpWay = -1;

    @FindId(R.id.ll_grape)
    private LinearLayout ll_grape;
    private List<GrapeInfoBean> grapelist = new ArrayList<>();
    /**
     * Filled by handler case 0 from the reply to getData; tv_change reads it to decide which
     * screen to open.
     */
    AuctionPublishUserInfo2 userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before AutoFindId.findId so the @FindId fields have views to
        // bind to, and both must finish before init, which dereferences those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_publish);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AutoFindId.findId(context);
        init();
        getData();
        // A status of 1 hides tv_change, so that path cannot be reached from this launch.
        status = getIntent().getIntExtra("status", 0);
        if (status == 1) {
            tv_change.setVisibility(View.GONE);
        }
        // A non-zero id puts the screen in edit mode: the id is kept for publishWeipai and the
        // existing item is loaded into the form.
        if (getIntent().getIntExtra("id", 0) != 0) {
            id = getIntent().getIntExtra("id", 0);
            getWeiPaiInfo();
        }
        // Items for the winner-count chooser; they are only read when dp_way is tapped, so filling
        // them after the network calls start is fine.
        dpList.add("一人得拍");
        dpList.add("多人得拍");
    }

    private int status;

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver call in init; the receiver must not outlive the activity,
        // which it would otherwise still reference.
        unregisterReceiver(image_receiver);
        unregisterFinishReceiver();
        if (pasDialog != null) {
            pasDialog.getDialog().dismiss();
        }
        super.onDestroy();
    }

    /**
     * Bounds passed to the xUtils sampled decoder in pushPhoto, so an upload is decoded at roughly
     * 450x600 or smaller instead of full size.
     */
    private final int MAX_BM_WIDTH = 450;
    private final int MAX_BM_HEIGHT = 600;

    String currentPhotoPath;
    @FindId(R.id.tv_xieyi)
    private TextView tv_xieyi;

    /**
     * Builds the "imgs" value from imgurls. Each entry already carries its own quotes, so
     * ArrayList.toString produces a JSON-style array: entries "a" and "b" (with quotes) give ["a",
     * "b"].
     */
    final String imageArray() {
        List<Object> list = new ArrayList<>();
        list.addAll(imgurls);
        Logger.d(list.toString());
        return list.toString();
    }

    @FindId(R.id.iv_agree)
    private ImageView iv_agree;

    private void init() {
        // Registers the multi-select receiver for the broadcast action used by the image picker;
        // onDestroy unregisters it.
        registerFinishReceiver();
        registerReceiver(image_receiver, new IntentFilter(
                "self.image.muilt.choose"));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The span starts at index 5, where "《" sits, and ends at 16, the string length, so the
        // whole bracketed agreement title, from "《" to "》", takes the color.
        SpannableString spannableString = new SpannableString("我已同意：《示例拍卖发布者协议》");
        String wanted = "《";
        int start = "我已同意：《示例拍卖发布者协议》".indexOf(wanted);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.semi_trans)), start, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(spannableString);
        iv_add_img.setOnClickListener(this);
        btn_needpostage.setOnClickListener(this);
        btn_nopostage.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        tv_ways.setOnClickListener(this);
        dp_way.setOnClickListener(this);
        iv_num.setOnClickListener(this);
        iv_dp.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        iv_range.setOnClickListener(this);
        iv_keep.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        et_message.setOnTouchListener(this);
        tv_xieyi.setOnClickListener(this);

        // Labels for the two postage options, in the same order as the flags 0 and 1 of
        // setSelectStatus.
        sendList.add("不包邮（使用快递到付寄件）");
        sendList.add("包邮（由发布者承担运费）");

    }

    /**
     * Loads the item being edited. The reply's "data" object is mapped onto auctionInfoBean, and
     * handler case 4 copies it into the views on the main thread. Any failure shows a toast and
     * finishes the screen, since an edit cannot go on without the data. With no network, nothing
     * is requested.
     */
    private void getWeiPaiInfo() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs hp = new NetAide.HttpArgs("Weipai",
                                "getWeipainfo");
                        hp.put("from", "2");
                        hp.put("uid", UserInfoSaver.getUid());
                        hp.put("id", id + "");
                        String json = NetAide.getJSONByPara(hp);
                        JSONObject object = new JSONObject(json);
                        auctionInfoBean = MJsonUtils.getJsonBean(
                                PublishAuctionInfoBean.class, object.getJSONObject("data"));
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

    int id;

    /**
     * Fetches the publisher info for the current uid and hands the raw JSON to handler case 0 for
     * Gson parsing; errors are only printed, which leaves userInfo null.
     */
    private void getData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs hp = new NetAide.HttpArgs("Weipai",
                                "getWeipaPushInfo");
                        hp.put("uid", UserInfoSaver.getUid());
                        String json = NetAide.getJSONByPara(hp);
                        handler.obtainMessage(0, json).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Counts image URLs received since the last submit; onClick resets it and imgurls before each
     * upload round, so retries never mix with earlier results.
     */
    int tempnums = 0;
    List<String> imgurls = new ArrayList<>();
    private boolean agree = false;
    /**
     * Constructed while the activity is being created on the main thread, so handleMessage runs
     * there, and the UI updates below can be reached from the worker Runnables.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String json = (String) msg.obj;
                    Gson g = new Gson();
                    userInfo = g.fromJson(json, AuctionPublishUserInfo2.class);
                    break;
                case 1:
                    // 图片地址已上传，全部就绪后发布
                    String url = (String) msg.obj;
                    // The first URL that arrives goes to index 0. Entries follow message arrival
                    // order, which for parallel uploads need not match the order in chooseimages.
                    if (tempnums == 0) {
                        imgurls.add(0, "\"" + url + "\"");
                    } else {
                        imgurls.add("\"" + url + "\"");
                    }
                    tempnums++;
                    // Publishing starts only once every entry of chooseimages has produced a URL:
                    // with 3 images, the third message makes tempnums 3 and triggers
                    // publishWeipai. A failed upload sends no URL, so the count stops short and no
                    // publish happens.
                    if (tempnums == chooseimages.size()) {
                        publishWeipai();
                    }
                    break;
                case 3:
                    G.dismissProgressDialog();
                    if (pasDialog == null) {
                        pasDialog = new PubAuctionSuccessDialog(context);
                    }
                    pasDialog.show();
                    break;
                case -1:
                    G.toast(context, "请检查网络连接");
                    break;
                case 4:
                    // 编辑信息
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
                    // Any is_fee or dp_way value other than "0" is treated as 1.
                    setSelectStatus(auctionInfoBean.is_fee.equals("0") ? 0 : 1);
                    setSelectDpWay(auctionInfoBean.dp_way.equals("0") ? 0 : 1);

                    et_title.setText(auctionInfoBean.title);
                    et_message.setText(auctionInfoBean.message);
                    et_startprice.setText(auctionInfoBean.start_price);
                    et_year.setText(auctionInfoBean.wyear);
                    et_nextprice.setText(auctionInfoBean.rateof);
                    et_alcohol.setText(auctionInfoBean.alcohol);
                    setSelectStatus(auctionInfoBean.is_fee.equals("0") ? 0 : 1);

                    // Result code 3 is set for the caller as soon as edit data is shown, whether
                    // or not the user later submits.
                    setResult(3);

                    // Server image URLs become entries of chooseimages with http paths, which
                    // pushAllPhoto later passes through without uploading again.
                    List<String> picurl = auctionInfoBean.imgs;
                    setImageList(picurl);
                    break;
            }
        }
    };

    /**
     * 设置图片展示列表
     */
    final void setImageList(List<String> picurl) {
        // Shows remote images for edit mode. Unlike the no-argument overload, it loads each
        // picture with setAsyncImage from a URL. It appends an ImageInfoBean per URL to
        // chooseimages without clearing the list first.
        ll_imglist.removeAllViews();
        int len = picurl.size();
        for (int i = 0; i < len; i++) {
            final View view = LayoutInflater.from(context).inflate(
                    R.layout.item_publish_img, null);
            ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            ImageView iv_photo_hidden = (ImageView) view
                    .findViewById(R.id.iv_rm_item_photo);
            NetAide.setAsyncImage(iv_photo, picurl.get(i));
            final String path = picurl.get(i);
            iv_photo_hidden.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ll_imglist.removeView(view);
                    // Removes only the first chooseimages entry whose path matches, so a duplicate
                    // URL leaves its other copies in place.
                    for (int k = 0; k < chooseimages.size(); k++) {
                        if (path.equals(chooseimages.get(k).path)) {
                            chooseimages.remove(k);
                            break;
                        }
                    }
                }
            });
            ll_imglist.addView(view);

            ImageInfoBean m = new ImageInfoBean();
            m.path = picurl.get(i);
            chooseimages.add(m);
        }
    }

    /**
     * 发布拍卖的图片名集合
     */
    private List<String> imgPathlist = new ArrayList<>();

    /**
     * Starts the upload round after validation. Entries whose path begins with "http" are sent to
     * the handler as finished URLs at once, and the others each start their own pushPhoto upload.
     * Those direct messages are queued, so they are handled only after this method returns. An
     * empty list skips straight to publishWeipai. With no network, a -1 message shows the
     * connection toast.
     */
    private void pushAllPhoto() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            if (!G.isListNullOrEmpty(chooseimages)) {
                int len = chooseimages.size();
                for (int i = 0; i < len; i++) {
                    if (chooseimages.get(i).path.startsWith("http")) {
                        Message mm = handler.obtainMessage();
                        mm.obj = chooseimages.get(i).path;
                        mm.what = 1;
                        handler.sendMessage(mm);
                    } else {
                        pushPhoto(chooseimages.get(i).path);
                    }
                }

            } else {
                publishWeipai();
                return;
            }
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Uploads one local image as multipart form data: the file is decoded at reduced size, written
     * to the download directory, and posted with a "from" part and, when a path is given, the
     * "vc", "vn" and "image" parts. On HTTP 200 with a successful JSONResult, data.imgurl is sent
     * to handler case 1. A business error shows the server message. A non-200 status is thrown as
     * MNoResponseException and, like any other exception, ends with a -1 message. With no network,
     * nothing is sent and no URL comes back.
     */
    private void pushPhoto(final String imgurl) {
        if (NetAide.isNetworkAvailable(context)) {
            STDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = NetAide.NETURL + "?m=Careas&a=uploadimg&v=v24";
                        HttpPost localHttpPost = new HttpPost(url);
                        G.look(localHttpPost.getURI().toString());
                        HttpClient client = NetAide.getNewHttpClient();
                        MultipartEntity entity = new MultipartEntity();
                        StringBody sb0 = new StringBody("2");
                        entity.addPart("from", sb0);
                        if (!G.isEmpty(imgurl)) {
                            Bitmap bm = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(imgurl,
                                    new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                            String path = TakePhotoUtil.bitmapToFileName(
                                    C.getDownloadPath(), bm);
                            File f = new File(path);
                            StringBody sb1 = new StringBody("160");
                            entity.addPart("vc", sb1);
                            StringBody sb2 = new StringBody("7.55");
                            entity.addPart("vn", sb2);
                            FileBody fb = new FileBody(f);
                            entity.addPart("image", fb);
                        }
                        localHttpPost.setEntity(entity);
                        HttpResponse response = client.execute(localHttpPost);
                        int statusCode = response.getStatusLine().getStatusCode();
                        if (statusCode == HttpStatus.SC_OK) {
                            HttpEntity responseEntity = response.getEntity();
                            InputStream input = responseEntity.getContent();
                            byte[] bt = NetAide.getByte(input);
                            String value = new String(bt, "UTF-8");
                            // The whole body has already been read into a string, so aborting the
                            // request here releases the connection before the JSON is parsed.
                            localHttpPost.abort();
                            G.look("json:" + value);
                            JSONResult r = new JSONResult(value);
                            if (r.isSuccess()) {
                                JSONObject uploadResponse = new JSONObject(value);
                                JSONObject data = uploadResponse.getJSONObject("data");
                                String images = "";
                                images = data.getString("imgurl");
                                Message mm = handler.obtainMessage();
                                mm.obj = images;
                                mm.what = 1;
                                handler.sendMessage(mm);
                            } else {
                                G.toastInThread(context, r.getMsg());
                                G.dismissProgressDialog();
                            }
                        } else {
                            throw new NetAide.NetExceptionManager.MNoResponseException();
                        }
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
     * Sends the full form to the publishWeipai action. The "id" parameter is added only in edit
     * mode, so a missing id creates a new item. Most fields are passed as the EditText views
     * themselves, to the HttpArgs.put overload that takes a view. A status of 1 leads to handler
     * case 3 and the success dialog. Any other status shows the server message.
     */
    final void publishWeipai() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs hp = new NetAide.HttpArgs("Weipai", "publishWeipai");
                        hp.put("from", "2");
                        hp.put("uid", UserInfoSaver.getUid());
                        if (id != 0) {
                            hp.put("id", id + "");
                        }

                        hp.put("title", et_title);
                        hp.put("description", et_message);
                        hp.put("imgs", imageArray());
                        hp.put("start_price", et_startprice);
                        hp.put("rateof", et_nextprice);
                        hp.put("reserve_price", et_blprice);//保留价
                        hp.put("is_fee", postage + "");
                        hp.put("wgnums", et_num);
                        hp.put("capacity", et_capacity);
                        hp.put("wgtype", et_type);
                        hp.put("dp_way", dpWay + "");
                        hp.put("type", "1");
                        hp.put("c_origin", et_origin);
                        hp.put("c_channel", et_channel);
                        hp.put("c_savestate", et_condition);
                        hp.put("c_ptstyle", et_style);
                        hp.put("c_ptaroma", et_smell);
                        hp.put("c_advice", et_advice);
                        hp.put("c_score", et_score);
                        hp.put("c_award", et_award);
                        String json = NetAide.getJSONByPara(hp);
                        JSONResult r = new JSONResult(json);
                        if (r.getStatus() == 1) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(-2);
                            G.toastInThread(context, r.getMsg());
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

    private PubAuctionPromptDialog promptDialog;

    /**
     * Dispatches taps for every view registered in init. The submit branch checks each required
     * field in a fixed order and returns at the first failure after its G.toast call, so only one
     * message appears per tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // If the publisher info has not arrived yet, this tap only requests it again; the
                // user must tap once more after the reply is parsed.
                if (userInfo == null) {
                    getData();
                    break;
                }
                // A type_2 record with status 3 opens the organisation publishing screen and
                // closes this one; every other case, including a null type_2, opens the
                // application screen and keeps this one open.
                if (userInfo.data.type_2 != null && userInfo.data.type_2.status == 3) {
                    G.startActivity(context, PublishOrgAuctionActivity.class);
                    finish();
                } else {
                    G.startActivity(context, ApplyOutfitAuctionActivity.class);
                }
                break;
            case R.id.tv_xieyi:
                G.startActivity(context, AuctionXYActivty.class);
            case R.id.tv_ways:
                break;
            case R.id.btn_addcommit:
                if (G.isEmpty(et_title)) {
                    G.toast(context, "请填写拍品标题");
                    return;
                }
                if (G.isEmpty(et_message)) {
                    G.toast(context, "请描述一下你的拍品");
                    return;
                }
                // Counts displayed image views, not chooseimages, so at least two thumbnails must
                // be on screen.
                if (ll_imglist.getChildCount() < 2) {
                    G.toast(context, "至少要上传两张拍品图片");
                    return;
                }
                // While the postage label still holds its prompt text, which contains "选择", no
                // postage method has been chosen.
                if (!G.isEmpty(tv_ways) && tv_ways.getText().toString().indexOf("选择") != -1) {
                    G.toast(context, "请选择邮寄方式");
                    return;
                }
                if (G.isEmpty(et_num)) {
                    G.toast(context, "请填写拍品数量");
                    return;
                }

                // Only the literal texts "0" and "1" are compared here, after trimming, so an
                // input such as "00" or "01" passes these two checks.
                if ("0".equals(et_num.getText().toString().trim())) {
                    G.toast(context, "拍品数量不能为0");
                    return;
                }

                if (dpWay == 1 && "1".equals(et_num.getText().toString().trim())) {
                    G.toast(context, "多人得拍，拍品数量必须大于1");
                    return;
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
                    G.toast(context, "请同意示例网拍卖协议");
                    return;
                }

                // Resets the shared upload counters before starting, since handler case 1 compares
                // tempnums with the current size of chooseimages.
                tempnums = 0;
                imgurls.clear();
                pushAllPhoto();

                break;
            case R.id.iv_add_img:
                if (ll_imglist.getChildCount() == 9) {
                    G.toast(context, "最多上传" + "四" + "张图片");
                    return;
                }
                // The chosen source comes back through listener.getWaysPhoto.
                new ChoosePhotoUtil(context, listener).showDialog();
                break;
            case R.id.btn_nopostage:
                setSelectStatus(0);
                break;
            case R.id.iv_agree:
                if (agree) {
                    agree = false;
                    iv_agree.setBackgroundResource(R.drawable.remember_up);
                } else {
                    agree = true;
                    iv_agree.setBackgroundResource(R.drawable.remember_down);
                }
                break;
            case R.id.btn_needpostage:
                setSelectStatus(1);
                break;

            // The prompt dialog is created once on first use and reused; each info icon passes its
            // own topic number to show, and iv_dp and iv_num both pass 1.
            case R.id.iv_dp:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(1);
                break;
            case R.id.dp_way:
                MDialogUtils.showChooseDialog(context, dpList,
                        new MDialogUtils.ChooseDialogCallBack() {

                            @Override
                            public void choosed(String chooseItem) {
                                dp_way.setText(chooseItem);
                                if ("一人得拍".equals(chooseItem)) {
                                    dpWay = 0;
                                }
                                if ("多人得拍".equals(chooseItem)) {
                                    dpWay = 1;
                                }

                            }
                        });
                break;
            case R.id.iv_start:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(2);
                break;
            case R.id.iv_range:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(3);
                break;
            case R.id.iv_keep:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(4);
                break;
            case R.id.iv_num:
                if (promptDialog == null) {
                    promptDialog = new PubAuctionPromptDialog(this);
                }
                promptDialog.show(1);
                break;
        }
    }

    /**
     * 设置状态为包邮 或者不包邮 默认值为1
     *
     * @param flag default 1 , 0为不包邮
     */
    final void setSelectStatus(int flag) {
        switch (flag) {
            case 0:
                tv_ways.setText("不包邮（使用快递到付寄件）");
                postage = 0;
                btn_nopostage.setBackgroundResource(R.drawable.account);
                btn_nopostage.setTextColor(getResources().getColor(
                        R.color.mine_account_titleb));
                btn_needpostage.setBackgroundResource(R.drawable.choose_logina);
                btn_needpostage.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                tv_ways.setText("包邮（由发布者承担运费）");
                postage = 1;
                btn_nopostage.setBackgroundResource(R.drawable.choose_logina);
                btn_needpostage.setBackgroundResource(R.drawable.account);
                btn_nopostage.setTextColor(Color.parseColor("#666666"));
                btn_needpostage.setTextColor(getResources().getColor(
                        R.color.mine_account_titleb));
                break;
        }
    }

    /**
     * Used by edit mode to restore the winner-count choice; like setSelectStatus it ignores flags
     * other than 0 and 1.
     */
    final void setSelectDpWay(int flag) {
        switch (flag) {
            case 0:
                dp_way.setText("一人得拍");
                dpWay = 0;
                break;

            case 1:
                dp_way.setText("多人得拍");
                dpWay = 1;
                break;
        }
    }

    /**
     * Created the first time a publish succeeds and dismissed in onDestroy so its window is not
     * left attached after the activity is gone.
     */
    PubAuctionSuccessDialog pasDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera result; currentPhotoPath was set by listener just before the capture intent
            // was started. An empty path means no capture file was prepared.
            case 10086:// 拍照
                if (G.isEmpty(currentPhotoPath)) {
                    G.toast(context, "拍照失败");
                    return;
                }
                if (resultCode == RESULT_OK) {
                    G.look("currentPhotoPath=" + currentPhotoPath);
                    try {
                        // The captured file is compressed to JPEG in the public Pictures
                        // directory, and the compressed copy, not the original, is added for
                        // upload. If compression throws IOException, the photo is not added.
                        File f = new Compressor(this)
                                .setCompressFormat(
                                        Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(
                                        Environment
                                                .getExternalStoragePublicDirectory(
                                                        Environment.DIRECTORY_PICTURES)
                                                .getAbsolutePath())
                                .compressToFile(currentPhotoPath);
                        ImageInfoBean m = new ImageInfoBean();
                        m.path = f.getAbsolutePath();
                        chooseimages.add(m);
                        setImageList();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The single list of images to publish. Entries are either local file paths or http URLs, and
     * pushAllPhoto treats them differently by that prefix.
     */
    ArrayList<ImageInfoBean> chooseimages = new ArrayList<>();

    /**
     * Rebuilds every thumbnail from chooseimages, loading each picture with setAsyncImageByFile
     * from a local path. Each remove button deletes both its ImageInfoBean and its view. An empty
     * list returns before removeAllViews, so the views on screen stay as they are.
     */
    final void setImageList() {
        if (G.isListNullOrEmpty(chooseimages)) {
            return;
        }
        ll_imglist.removeAllViews();
        int len = chooseimages.size();
        for (int i = 0; i < len; i++) {
            final ImageInfoBean info = chooseimages.get(i);
            final View view = LayoutInflater.from(context).inflate(
                    R.layout.item_publish_img, null);
            ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            ImageView iv_photo_hidden = (ImageView) view
                    .findViewById(R.id.iv_rm_item_photo);
            view.setTag(info.path);
            G.look("info.path=" + info.path);
            NetAide.setAsyncImageByFile(iv_photo, info.path);
            iv_photo_hidden.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseimages.remove(info);
                    ll_imglist.removeView(view);

                }
            });
            ll_imglist.addView(view);
        }
    }

    private List<String> sendList = new ArrayList<>();

    /**
     * 选择相册或拍照添加图片
     */
    private ChooseDilogListener listener = new ChooseDilogListener() {

        @Override
        public void refreshSex(String sex) {
        }

        @Override
        public void getChooseResult(String choose) {
        }

        @Override
        public void getWaysPhoto(TextView way) {
            // The tapped option is told apart by comparing its text with the album and camera
            // strings. The album picker gets the current selection and the limit C.IMAGE_NUM, and
            // it returns its result as a broadcast to image_receiver rather than through
            // onActivityResult.
            if (getString(R.string.dialog_photo_album).equals(
                    way.getText().toString().trim())) {
                Intent photoPicker = new Intent(context,
                        ChooseImageMainActivity.class);
                photoPicker.putExtra("images", chooseimages);
                ChooseUtils.setMaxCount(C.IMAGE_NUM);
                startActivity(photoPicker);
            } else if (getString(R.string.dialog_photo_take).equals(
                    way.getText().toString().trim())) {
                // Capture is refused only when the count equals C.IMAGE_NUM exactly.
                if (chooseimages.size() == C.IMAGE_NUM) {
                    G.toast(context, "最多" + C.IMAGE_NUM);
                    return;
                }
                final Intent takePhotoIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                File photoFile = TakePhotoUtil.createNewFile();
                if (photoFile != null) {
                    G.look("file.getAbsolutePath():"
                            + photoFile.getAbsolutePath());
                    currentPhotoPath = photoFile.getAbsolutePath();
                    takePhotoIntent
                            .putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider
                                            .getUriForFile(
                                                    getApplicationContext(),
                                                    "com.pelsalix.rouge.activity.fileprovider",
                                                    photoFile) : Uri
                                            .fromFile(photoFile));
                    startActivityForResult(takePhotoIntent, 10086);
                } else {
                    G.toast(context, getResources().getString(R.string.add_photo_err));
                }

            }
        }
    };

    /**
     * 接收多选图片结果
     */
    private BroadcastReceiver image_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the whole selection with the picker's list. Entries whose path is the
            // marker string "PICADDPATH" are skipped. A null or empty extra leaves the current
            // selection unchanged.
            ArrayList<ImageInfoBean> images = (ArrayList<ImageInfoBean>) intent
                    .getSerializableExtra("images");
            if (!G.isListNullOrEmpty(images)) {
                chooseimages.removeAll(chooseimages);
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).path.equals("PICADDPATH")) {
                        chooseimages.add(images.get(i));
                    }
                }
                setImageList();
            }
        }
    };
    @FindId(R.id.tv_change)
    private TextView tv_change;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent scroll container from taking touches while the message field is
        // touched, so the field can scroll its own text; on ACTION_UP the parent gets interception
        // back.
        if (v.getId() == R.id.et_message) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK)
                    == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText handle the touch itself, such as cursor placement and
        // focus.
        return false;
    }
}
