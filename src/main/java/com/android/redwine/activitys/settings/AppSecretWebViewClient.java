package com.android.redwine.activitys.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of AppSecretActivity's page inside its web view. */
class AppSecretWebViewClient extends WebViewClient {
	final AppSecretActivity activity;

	AppSecretWebViewClient(AppSecretActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
