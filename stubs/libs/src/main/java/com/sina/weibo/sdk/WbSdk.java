// Stand-in for the Weibo SDK's WbSdk (SDK set-up with the app's AuthInfo).
package com.sina.weibo.sdk;

import android.content.Context;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() { return authInfo; }

    public static boolean isWbInstall(Context context) { return false; }
}
