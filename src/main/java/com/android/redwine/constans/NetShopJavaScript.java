/*
 * Exposes one method to page script in a web view, and that method only logs the string it
 * receives.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.android.redwine.utils.G;

public class NetShopJavaScript {
    public NetShopJavaScript(Activity activity) {
        
    }

    @JavascriptInterface
    public void buttonClick(String call) {
    	G.look("buttonClick!!!!!!!!!!!!!!!!!:"+call);

    }
}
