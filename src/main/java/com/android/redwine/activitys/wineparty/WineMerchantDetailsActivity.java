/*
 * Shows one wine merchant's details, fetched by the id from getEString("vid") plus the current
 * user id. The fetch runs on a background task and talks back to the main thread only through
 * handler messages: 0 fills the views from merchantBean, and -1 stops the swipe refresh indicator.
 * Pull-to-refresh simply reruns getData, so every refresh rebuilds the same views. The activity
 * list is built in code as tappable rows, and the two buttons in doClick read fields of the loaded
 * merchantBean.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.CommonWebViewDetailsActivity;
import com.android.redwine.beans.ExhibitionActInfoBean;
import com.android.redwine.beans.WineMerchantBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

/**
 * 酒商详细页面
 *
 */
public class WineMerchantDetailsActivity extends BaseActivity {

    @FindId(R.id.tv_cname)
    private TextView tv_cname;
    @FindId(R.id.tv_no)
    private TextView tv_no;
    @FindId(R.id.tv_place)
    private TextView tv_place;
    @FindId(R.id.ll_wines)
    private LinearLayout ll_wines;
    @FindId(R.id.ll_acts)
    private LinearLayout ll_acts;
    @FindId(R.id.iv)
    private ImageView iv;
    @FindId(R.id.wv)
    private WebView wv;
    @FindId(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;

    /**
     * Stays null until the first successful load. It is written on the background task and read on
     * the main thread only after message 0 arrives.
     */
    WineMerchantBean merchantBean;

    final void getData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request targets the "getvintnerinfo" action of "Wineparty" and sends
                        // the merchant id and user id as parameters.
                        HttpArgs args = new HttpArgs("Wineparty", "getvintnerinfo");
                        args.put("vid", getEString("vid"));
                        args.put("uid", UserInfoSaver.getUid());
                        String jstr = NetAide.getJSONByPara(args);
                        JSONObject json = new JSONObject(jstr);
                        // If the response has no "data" object or fails to parse, the exception
                        // skips message 0. The views then keep the previous merchant, or stay
                        // unfilled on the first load.
                        merchantBean = MJsonUtils.getJsonBean(WineMerchantBean.class, json.getJSONObject("data"));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // always stop the refresh indicator, also after a successful load
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            // With no network nothing is fetched; the refresh indicator is just stopped after 500
            // ms.
            handler.sendEmptyMessageDelayed(-1, 500);
        }
    }

    private void initViews() {
        // This must run before swipeRl is used below, since the @FindId fields are presumably only
        // bound here.
        AutoFindId.findId(context);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        swipeRl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context, swipeRl);
        // Starts the first load. Later loads come only from pull-to-refresh.
        getData();
    }

    final void setUpData() {
        // The main layout becomes visible on every successful load.
        findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
        NetAide.setAsyncImage(iv, merchantBean.image);
        tv_cname.setText(merchantBean.getVname());
        tv_no.setText(merchantBean.getBooth());
        tv_place.setText(merchantBean.getRemark());
        // The short info is rendered as web content, not plain text.
        G.setCommonWebData(wv, merchantBean.getShortinfo());

        List<ExhibitionActInfoBean> actlist = merchantBean.getActlist();
        // With no activities the whole section is hidden, so no empty heading is left.
        if (G.isListNullOrEmpty(actlist)) {
            ll_acts.setVisibility(View.GONE);
        } else {
            ll_acts.setVisibility(View.VISIBLE);
            // Old rows are cleared so a refresh does not append duplicates. For example, two
            // activities always give three children: the heading plus two rows.
            ll_acts.removeAllViews();
            TextView tvTm = new TextView(context);
            tvTm.setTextColor(Color.BLACK);
            tvTm.setText("酒商活动");
            tvTm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ll_acts.addView(tvTm);
            // The loop variable is final so each click listener opens its own activity's link and
            // title.
            for (final ExhibitionActInfoBean bean : actlist) {
                TextView tv = new TextView(context);
                tv.setTextColor(getColorByBase(R.color.red1));
                tv.setText(bean.title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                parm.topMargin = DensityUtil.dip2px(context, 15);
                tv.setLayoutParams(parm);
                ll_acts.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, CommonWebViewDetailsActivity.class)
                                .putExtra("url", bean.linkurl).putExtra("title", bean.title));
                    }
                });
            }
        }
    }

    /**
     * Both branches read merchantBean, so they expect a load to have finished. Ids other than the
     * two buttons are ignored.
     */
    public void doClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btn_wines:
                // Opens the wine list in merchant mode, with the merchant id passed as a string.
                i = new Intent(context, ExhibitionWineActivity.class).putExtra("merchant", true).putExtra("pid", merchantBean.getId() + "");
                startActivity(i);
                break;
            case R.id.btn_detail:
                // Passes raw content rather than a url, with a fixed page title.
                i = new Intent(context, CommonWebViewDetailsActivity.class).putExtra("content", merchantBean.getContent()).putExtra("title", "展商详细介绍");
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantdetails);
        initViews();
    }

    /**
     * Created during activity construction, so it handles messages on the main thread, where the
     * views may be touched.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
                case 0:
                    setUpData();
                    break;
            }
        }
    };
}
