package com.android.redwine.activitys.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of AboutAppActivity's page inside its web view. */
class AboutWebViewClient extends WebViewClient {
	final AboutAppActivity activity;

	AboutWebViewClient(AboutAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
