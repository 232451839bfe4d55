// Stand-in for the Weibo SDK's WbShareHandler: no Weibo app on this host, so a share sends nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() { return false; }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
