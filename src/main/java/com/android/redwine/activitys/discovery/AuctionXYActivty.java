/*
 * Shows an auction agreement page in a WebView, choosing which page from the "state" intent extra.
 * initViews binds the views, turns off caching and scrollbars, enables JavaScript, starts the load
 * and sets a fixed title that the page's own title replaces once it arrives. Back navigation and
 * the pause, resume and destroy callbacks are passed on to the WebView.
 */
package com.android.redwine.activitys.discovery;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebView;

/**
 * 拍卖协议
 */
public class AuctionXYActivty extends BaseActivity {

    @FindId(R.id.back)
    private ImageView back;
    
    @FindId(R.id.wv)
    private WebView wv;
    
    @FindId(R.id.title)
    private TextView title;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    /**
     * Selects the page: 0, which is also the default when the extra is missing, or 1.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);

        state = getIntent().getIntExtra("state", 0);
        initViews();
    }

    private void getData() {
        // Values other than 0 and 1 load nothing, leaving the WebView blank.
        if (state == 0)
            wv.loadUrl("https://www.app-host.example/wapwine.php?m=Rules&a=sp_rule");
        else if (state == 1)
            wv.loadUrl("https://www.app-host.example/wapwine.php?m=Rules&a=jg_rule");
    }

    private void initViews() {
    	
        // Called first so that mToolbar and wv can be used right after.
        AutoFindId.findId(context);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);

        // No cache, so the agreement is fetched from the network each time the screen opens.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setVerticalScrollBarEnabled(false);
        // 滚动条的叠加
        wv.setVerticalScrollbarOverlay(false);
        // 水平滚动条
        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);
        // 保存密码
        wv.getSettings().setSavePassword(false);
        // 是否支持插件
        wv.getSettings().setPluginState(PluginState.ON);
        // JS执行支持
        wv.getSettings().setJavaScriptEnabled(true);
        // The load starts here; the fixed title set next stays until the page reports a non-empty
        // one.
        getData();
        getSupportActionBar().setTitle("拍卖协议");
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView arg0, String arg1) {
				super.onReceivedTitle(arg0, arg1);
				if (!TextUtils.isEmpty(arg1)) {
					getSupportActionBar().setTitle(arg1);
				}
			}
			
		});

    }

    @Override
    public void onBackPressed() {
        // Goes back in the WebView history while there is one, and finishes the activity only from
        // its first page.
        if (wv.canGoBack())
        	wv.goBack();
        else
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume below restarts it.
        wv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
        // Frees the WebView; nothing may use wv after this.
        wv.destroy();
    }
}
