/*
 * Adds nothing to WebView: each constructor only passes its arguments up, so it acts as a plain
 * WebView wherever a layout names it.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The notice page's web view. */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
