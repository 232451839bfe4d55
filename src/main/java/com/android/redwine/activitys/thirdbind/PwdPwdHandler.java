/*
 * Delivers PwdPwdRunnable's results to PwdPwdActivity on the main thread.
 */
package com.android.redwine.activitys.thirdbind;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

/**
 * Handles PwdPwdRunnable's messages. 0 carries a JSONResult, and -1 closes the progress
 * dialog and lets the button be tapped again.
 */
class PwdPwdHandler extends Handler {
    final PwdPwdActivity activity;

    PwdPwdHandler(PwdPwdActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            G.dismissProgressDialog();
            JSONResult result = (JSONResult) msg.obj;
            // A success goes to dealLoginSuccess. A failure only shows the server message, and the
            // button stays disabled until the -1 message arrives.
            if (result.isSuccess()) {
                this.activity.dealLoginSuccess(result);
                return;
            } else {
                G.toast(this.activity.context, result.getMsg());
                return;
            }
        case -1:
            G.dismissProgressDialog();
            // The runnable sends -1 after every attempt, so this branch also runs after a 0
            // message and restores the button even after a success.
            this.activity.loginFinish();
            return;
        default:
        }
    }
}
