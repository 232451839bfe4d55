/*
 * Shows a fixed "about" page in a `WebView` with JavaScript and zoom controls enabled. The
 * activity's `onPause` and `onResume` are passed on to the `WebView`, so its page work stops while
 * the screen is hidden.
 */
package com.android.redwine.activitys.settings;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.FindId;

/**
 * 关于软件
 */
public class AboutAppActivity extends BaseActivity {
	@FindId(R.id.title_txt)
	private TextView titleView;

	@FindId(R.id.webview)
	private WebView webView;

	private WebViewClient webViewClient = new AboutWebViewClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ActivityUtils.setup(context);
		injectViews();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// `LOAD_NO_CACHE` makes every visit fetch the page from the network instead of the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		titleView.setText("关于软件");
		webView.loadUrl("http://site.example/app.php?m=Home&a=index");
		// Page navigation is handed to `webViewClient`, built with this activity at field init.
		webView.setWebViewClient(webViewClient);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the `WebView`'s page processing, such as JavaScript, while the activity is not in
		// front.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the processing again that was paused in `onPause`.
		webView.onResume();
	}
}
