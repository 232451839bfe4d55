/*
 * Runs after an authorization error: it calls loginFinish on the login activity, reached through
 * the enclosing task, then passes the authorization-error text to G.toast with that activity's
 * context.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;

class LoginActivity$2$1$2 implements Runnable {
    final LoginActivity$2$1 task;

    LoginActivity$2$1$2(LoginActivity$2$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.authListener.activity.loginFinish();
        G.toast(this.task.authListener.activity.context, "授权错误，请稍候重试");
    }
}
