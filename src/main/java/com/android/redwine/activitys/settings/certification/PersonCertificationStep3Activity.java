/*
 * Shows whether the user meets the conditions to apply for certification and lets them continue
 * only if every condition holds. initDatas requests the conditions through TDUtils.execute.
 * getHandler then marks each of four conditions with one of two drawables, shows the fansnum and
 * attentionum counts, and enables next only when all checks passed. With no network, or after a
 * failed request, the button is disabled. Next opens PersonCertificationFactorActivity.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：申请认证条件
 */
public class PersonCertificationStep3Activity extends BaseActivity {


    /**
     * These fields are bound by AutoFindId.findId in initViews.
     */
    @FindId(2131296927)
    ImageView hasClearImageview;
    @FindId(2131296929)
    ImageView hasbindPhoneImageview;
    @FindId(R.id.fansimageview)
    ImageView fansimageview;
    @FindId(R.id.fansnumtxt)
    TextView fansnum_txt;
    @FindId(2131296930)
    ImageView hasguanzhuimageview;
    @FindId(R.id.guanzhunumtxt)
    TextView guanzhunum_txt;
    @FindId(R.id.btn_next)
    Button btn_next;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    /**
     * This starts true and is only ever set to false in getHandler, so one failing condition keeps
     * next disabled for the life of this activity.
     */
    boolean isShowNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427424);
        // initViews binds the views before initDatas, whose handler and no-network branch write to
        // them.
        initViews();
        initDatas();
    }

    /**
     * 点击方法
     *
     * @param v
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                G.startActivity(context, PersonCertificationFactorActivity.class);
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
    }

    /**
     * initDatas
     */
    private void initDatas() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "verifedCondition");
                        // The request carries from as "2" and the current uid. The parsed response
                        // reaches getHandler as message 0, and any exception as -1.
                        args.put("from", "2");
                        args.put("uid", UserInfoSaver.getUid());
                        getHandler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                    } catch (Exception e) {
                        getHandler.sendEmptyMessage(-1);
                    }
                }
            });

        } else {
            // No request is made, so the button is disabled right away.
            btn_next.setEnabled(false);
        }
    }

    /**
     * Created on the main thread, so handleMessage can update the views directly.
     */
    Handler getHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    JSONResult jr = (JSONResult) msg.obj;
                    try {
                        JSONObject jo = jr.getObj().getJSONObject("data");
                        // All four values are read before any view changes. A missing or
                        // non-integer key throws JSONException and leaves every icon and the
                        // button as they were.
                        int hasImg = jo.getInt("hasimg");
                        int bindTel = jo.getInt("bindtel");
                        int fansNum = jo.getInt("fansnum");
                        int attentionNum = jo.getInt("attentionum");
                        // A zero hasimg or bindtel counts as failed, and any other value as
                        // passed.
                        if (hasImg == 0) {
                            hasClearImageview.setImageDrawable(getResources().getDrawable(2131230876));
                            isShowNext = false;
                        } else {
                            hasClearImageview.setImageDrawable(getResources().getDrawable(2131230880));
                        }
                        if (bindTel == 0) {
                            hasbindPhoneImageview.setImageDrawable(getResources().getDrawable(2131230876));
                            isShowNext = false;
                        } else {
                            hasbindPhoneImageview.setImageDrawable(getResources().getDrawable(2131230880));
                        }
                        // The pass side includes the threshold: 49 fans fails and 50 passes; for
                        // attentionum, 29 fails and 30 passes.
                        if (fansNum < 50) {
                            fansimageview.setImageDrawable(getResources().getDrawable(2131230876));
                            isShowNext = false;
                        } else {
                            fansimageview.setImageDrawable(getResources().getDrawable(2131230880));
                        }
                        fansnum_txt.setText(String.valueOf(fansNum));

                        if (attentionNum < 30) {
                            hasguanzhuimageview.setImageDrawable(getResources().getDrawable(2131230876));
                            isShowNext = false;
                        } else {
                            hasguanzhuimageview.setImageDrawable(getResources().getDrawable(2131230880));
                        }
                        guanzhunum_txt.setText(String.valueOf(attentionNum));
                        if (isShowNext) {
                            btn_next.setEnabled(true);
                        } else {
                            btn_next.setEnabled(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    // A failed request disables next because the conditions could not be checked.
                    btn_next.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
    }
}
