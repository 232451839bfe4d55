/*
 * Shows a single web page about the reserve price in an embedded WebView under a toolbar. Views
 * are bound through @FindId annotations, then the WebView is configured and loaded. Back presses
 * walk the WebView's history before closing, and pause, resume and destroy are forwarded to the
 * WebView.
 */
package com.android.redwine.activitys.discovery;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 关于保留价
 */

public class AuctionBLJActivty extends BaseActivity {

    @FindId(R.id.back)
    private ImageView back;

    @FindId(R.id.tv_activity_title)
    private TextView title;

    @FindId(R.id.tough_returns_wv_type)
    private WebView wv;

    @FindId(R.id.tool_bar)
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toughreturns_goodsdesc);

        initViews();

    }

    private void getData() {

        wv.loadUrl("https://www.auction.example/wapwine.php/Index/reserve");

    }
    private void initViews() {
        // Fills the @FindId fields, so every use of mToolbar or wv below depends on this running
        // first.
        AutoFindId.findId(context);
        // 标题栏
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        // With no cache, each load fetches the page again from the network.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕
        // 去掉滚动条
        wv.setVerticalScrollBarEnabled(false);
        wv.setVerticalScrollbarOverlay(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);
        wv.getSettings().setSavePassword(false);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setJavaScriptEnabled(true);

        // The load comes after the settings above, so JavaScript is already enabled when the page
        // runs.
        getData();

        getSupportActionBar().setTitle("关于保留价");

    }

    @Override
    public void onBackPressed() {

        // Back steps through pages followed inside the WebView, and the activity closes only when
        // there is no history left.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
        // The WebView is destroyed last to release its resources once the activity is gone.
        wv.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

}
