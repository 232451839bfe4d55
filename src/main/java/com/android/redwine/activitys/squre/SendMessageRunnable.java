/*
 * Wraps a call to activity.sendMessage so that the call can be posted to a handler or scheduled.
 */
package com.android.redwine.activitys.squre;

class SendMessageRunnable implements Runnable {
    final WeiboDetailsActivity activity;

    SendMessageRunnable(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendMessage();
    }
}
