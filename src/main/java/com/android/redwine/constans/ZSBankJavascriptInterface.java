/*
 * Gives WebView JavaScript a buy_btn method, and each call only passes a fixed string to G.look.
 */
package com.android.redwine.constans;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.android.redwine.utils.G;

public class ZSBankJavascriptInterface {

	private Context	context;

	public ZSBankJavascriptInterface(Context context)
	{
		this.context = context;
	}

	@JavascriptInterface
	public void buy_btn(){
		G.look("111111");
	}
}
