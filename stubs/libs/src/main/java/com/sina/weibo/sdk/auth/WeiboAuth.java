// Stand-in for the old Weibo SDK's WeiboAuth (what an authorization asks for).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final AuthInfo authInfo;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
    }

    public AuthInfo getAuthInfo() { return authInfo; }
}
