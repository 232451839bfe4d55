/*
 * Runnable run on the UI thread when the QQ profile fetch or quick login throws; it resets the
 * login button to idle and shows an authorization error toast.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;

class LoginActivity$3$1$2 implements Runnable {
    final LoginActivity$3$1 task;

    LoginActivity$3$1$2(LoginActivity$3$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.uiListener.activity.loginFinish();
        G.toast(this.task.uiListener.activity.context, "授权错误，请稍候重试");
    }
}
