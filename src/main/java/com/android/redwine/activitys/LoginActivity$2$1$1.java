/*
 * Runnable posted to the UI thread that puts the login button into its busy, unclickable state
 * while the Weibo profile is fetched.
 */
package com.android.redwine.activitys;

class LoginActivity$2$1$1 implements Runnable {
    final LoginActivity$2$1 task;

    LoginActivity$2$1$1(LoginActivity$2$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.authListener.activity.logining();
    }
}
