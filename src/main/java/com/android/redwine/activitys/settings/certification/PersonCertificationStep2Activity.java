/*
 * Runs the second certification step, where the user supplies two images and submits them. On
 * creation it bolds two phrases, then requests the user's application status and lets getHandler
 * show, lock or hide the form. Each upload button stores its slot in flag before opening the photo
 * dialog, and onActivityResult reads flag to keep the returned bitmap. The next button submits
 * both bitmaps through TDUtils.execute, and handler reports the outcome, closing the screen on
 * success.
 */
package com.android.redwine.activitys.settings.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 描述：个人认证第二步 申请认证
 */
public class PersonCertificationStep2Activity extends BaseActivity{

    /**
     * These bitmaps start out null and hold what onActivityResult accepted until the submit in
     * doClick turns them into files.
     */
    Bitmap otherBitmap;
    Bitmap iCardBitmap;

    /**
     * 1表示iCard上传；2表示其他图片上传
     */
    private int flag = 0;

    @FindId(R.id.tv_sfz)
    private TextView tv_sfz;
    @FindId(R.id.tv_zs)
    private TextView tv_zs;

    @FindId(R.id.upload_icard_imageview)
    ImageButton upload_icard_imageview;
    @FindId(2131298863)
    TextView tv_upsfz;
    @FindId(2131298866)
    TextView tv_upzs;
    @FindId(R.id.upload_zhengshu_imageview)
    ImageButton upload_zhengshu_imageview;

    @FindId(R.id.btn_next)
    Button btn_next;

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    @FindId(R.id.scroll)
    ScrollView sc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427423);
        initViews();
    }

    /**
     * 点击方法
     *
     * @param v
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.upload_icard_imageview:
                flag = 1;
                TakePhotoUtil.showDialog(context);
                break;
            case R.id.upload_zhengshu_imageview:
                flag = 2;
                TakePhotoUtil.showDialog(context);
                break;
            case R.id.btn_next:
                // Without a network nothing happens here: no dialog, no message and no request.
                if (NetAide.isNetworkAvailable(context)) {
                    G.showPd(context);
                    // Disabling the tapped button stops a second submit while one is running;
                    // handler turns it back on for both outcomes.
                    v.setEnabled(false);
                    TDUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Inside the Runnable, an exception from either file conversion or
                                // from the upload ends up as message -1. A returned result is sent
                                // to handler as message 0.
                                JSONResult jr = CommonService.submitAccessCertification(
                                        TakePhotoUtil.bitmapToFileName(iCardBitmap),
                                        TakePhotoUtil.bitmapToFileName(otherBitmap));

                                handler.obtainMessage(0, jr).sendToTarget();
                            } catch (Exception e) {
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * initViews
     */
    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Each bold range ends at start plus the phrase length. "身份证正面" has 5 characters, so if it
        // is found at index 3 it bolds 3 to 7; "证书正面" covers 4. Both phrases must occur in their
        // texts.
        String sfz = tv_sfz.getText().toString().trim();
        int sfzStart = sfz.indexOf("身份证正面");
        String zs = tv_zs.getText().toString().trim();
        int zsStart = zs.indexOf("证书正面");

        SpannableString sp = new SpannableString(sfz);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), sfzStart, sfzStart + "身份证正面".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_sfz.setText(sp);

        sp = new SpannableString(zs);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), zsStart, zsStart + "证书正面".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_zs.setText(sp);
        // initDatas runs last so that the views getHandler touches are already bound.
        initDatas();
    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on that
     * thread and may change views. Status 0 hides the form, 1 marks a pending application and
     * locks it, and 2 shows it for a new application. Any other status leaves the scroll view as
     * it was.
     */
    Handler getHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Dismissed first so the dialog opened by initDatas closes whatever the outcome.
            G.dismissProgressDialog();
            switch (msg.what) {
                case -1:
                    G.toast(context,"请求失败");
                    sc.setVisibility(View.GONE);
                    break;
                case 0:
                    JSONResult jr = (JSONResult) msg.obj;
                    try {
                        // An exception while reading the status is handled the same as a failed
                        // request: a toast and a hidden form.
                        switch (jr.getStatus()) {
                            case 0:
                                G.toast(context,"请求失败");
                                sc.setVisibility(View.GONE);
                                break;
                            case 1:
                                sc.setVisibility(View.VISIBLE);
                                btn_next.setText("正在申请中");
                                tv_upsfz.setVisibility(View.GONE);
                                tv_upzs.setVisibility(View.GONE);
                                // Making the two upload buttons and next unclickable stops new
                                // picks and a second application while one is pending.
                                upload_icard_imageview.setClickable(false);
                                upload_zhengshu_imageview.setClickable(false);
                                btn_next.setClickable(false);
                                break;
                            case 2:
                                sc.setVisibility(View.VISIBLE);
                                break;
                        }
                    } catch (Exception e) {
                        G.toast(context, "请求失败");
                        sc.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void initDatas() {
        // With no network no request is sent and the scroll view keeps its layout visibility.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "getApplyQualityStatu");
                        args.put("uid", UserInfoSaver.getUid());
                        getHandler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                    } catch (Exception e) {
                        getHandler.sendEmptyMessage(-1);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // flag decides which slot the result belongs to. The field is overwritten with whatever
        // TakePhotoUtil returns, and only a non-null bitmap updates the button image and hides its
        // hint text.
        if (flag == 1) {
            iCardBitmap = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
            if (iCardBitmap != null) {
                upload_icard_imageview.setImageBitmap(iCardBitmap);
                tv_upsfz.setVisibility(View.GONE);
            }
        } else if (flag == 2) {
            otherBitmap = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
            if (otherBitmap != null) {
                upload_zhengshu_imageview.setImageBitmap(otherBitmap);
                tv_upzs.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the submit result on the main thread and re-enables the button for every message.
     * Only a successful result sends the finish broadcast and closes this screen; otherwise the
     * server's message is shown.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            G.dismissProgressDialog();
            switch (msg.what) {
                case -1:
                    btn_next.setEnabled(true);
                    G.toast(context, "请求失败");
                    break;
                case 0:
                    btn_next.setEnabled(true);
                    JSONResult jr = (JSONResult) msg.obj;
                    G.look("jr: " + jr);
                    if (jr.isSuccess()) {
                        G.toast(context, getString(2131690072));
                        sendFinishBroadcastReceiver();
                        context.finish();
                    } else {
                        G.toast(context, jr.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerFinishReceiver from initViews.
        unregisterFinishReceiver();
    }

}
