// Stand-in for the Qiyu SDK's OnBotEventListener (a link in a robot answer was tapped).
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}
