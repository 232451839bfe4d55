/*
 * Runnable run on the UI thread that puts the login button into its busy, unclickable state while
 * the QQ profile loads.
 */
package com.android.redwine.activitys;

class LoginActivity$3$1$1 implements Runnable {
    final LoginActivity$3$1 task;

    LoginActivity$3$1$1(LoginActivity$3$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.uiListener.activity.logining();
    }
}
