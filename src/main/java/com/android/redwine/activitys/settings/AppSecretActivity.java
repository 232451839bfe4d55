/*
 * Shows the privacy page in a `WebView`, set up the same way as the about screen: JavaScript and
 * zoom are on and the cache is off. Unlike that screen, it does not pass pause and resume on to
 * the `WebView`.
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
 * 隐私说明
 */
public class AppSecretActivity extends BaseActivity {
	@FindId(R.id.title_txt)
	private TextView titleView;

	@FindId(R.id.webview)
	private WebView webView;

	private WebViewClient webViewClient = new AppSecretWebViewClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ActivityUtils.setup(context);
		injectViews();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// With no cache, the privacy text is fetched fresh each time the screen opens.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		titleView.setText("隐私说明");
		webView.loadUrl("http://site.example/app.php?m=Home&a=privacy");
		// Page navigation inside the view goes through `webViewClient`.
		webView.setWebViewClient(webViewClient);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}
}
