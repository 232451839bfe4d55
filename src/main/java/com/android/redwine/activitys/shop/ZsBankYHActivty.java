/*
 * Shows the web page whose address comes in the "url" intent extra, titled from the "title" extra,
 * in a Tencent X5 WebView with JavaScript and DOM storage on and caching off. Links load inside
 * the same view. The back key walks the view's history before closing the screen. Pause, resume
 * and destroy are passed on to the WebView.
 */
package com.android.redwine.activitys.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 显示传入 url 的网页
 */
public class ZsBankYHActivty extends BaseActivity {
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.webview)
	private WebView wv;
	@FindId(R.id.toptitle_name)
	private TextView title;
	@FindId(R.id.btn_left)
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zs_bankyh_layout);

		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// Fills the @FindId fields from the inflated layout; it must follow setContentView and
		// come before any of those fields is used.
		AutoFindId.findId(context);
		
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.newappback);
		getSupportActionBar().setTitle(
				getIntent().getStringExtra("title"));
		// No-cache mode makes each load fetch from the network.
		wv.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setSavePassword(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(false);
		String url = getIntent().getStringExtra("url");
		G.look("url=" + url);
		wv.loadUrl(url);
		wv.getSettings().setDomStorageEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url1) {
				view.loadUrl(url1);
				G.look("url=" + url1);
				return true;
			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and closes the screen only when there is
		// nothing left to go back to.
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
		wv.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the WebView along with the activity stops its page work while the screen is not
		// in front; onResume restarts it.
		wv.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wv.onResume();
	}

}
