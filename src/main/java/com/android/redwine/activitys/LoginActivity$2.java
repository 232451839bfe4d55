/*
 * Receives the Weibo SDK authorization callbacks started by the sina button. On success it saves a
 * valid token and hands the raw bundle to a background task that loads the profile and logs in. An
 * error only shows a toast, and cancel does nothing.
 */
package com.android.redwine.activitys;

import android.os.Bundle;

import com.android.redwine.constans.AccessTokenKeeper;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TDUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class LoginActivity$2 implements WeiboAuthListener {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final Bundle bundle) {
        G.look("onComplete");
        // 从 Bundle 中解析 Token
        Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // Only a valid session is saved, but the background task runs either way and reads
        // access_token and uid straight from the bundle.
        if (mAccessToken.isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(activity.context, mAccessToken);
        }
        TDUtils.execute(new LoginActivity$2$1(this, bundle));
    }

    @Override
    public void onWeiboException(WeiboException we) {
        G.toast(activity.context, "授权错误，请稍候重试");
    }

    @Override
    public void onCancel() {
    }
}
