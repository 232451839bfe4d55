/*
 * Listener for the QQ SDK login started by the qq button. A completed login goes to a background
 * task because the profile request and the quick login both block on the network. Errors show a
 * toast, and a cancel is only logged.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.android.redwine.utils.TDUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class LoginActivity$3 implements IUiListener {
    final LoginActivity activity;

    LoginActivity$3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final Object response) {
        G.look("onComplete");
        TDUtils.execute(new LoginActivity$3$1(this, response));
    }

    @Override
    public void onError(UiError arg0) {
        G.look("arg0:" + arg0);
        G.toast(activity.context, "授权错误，请稍候重试");
    }

    @Override
    public void onCancel() {
        G.look("cancel");
    }
}
