/*
 * Retry action for the error page: runs getData again, which rechecks the network before fetching.
 */
package com.android.redwine.activitys;

class RetryRunnable implements Runnable{
    final ActivityHandler handler;

    RetryRunnable(ActivityHandler activityHandler) {
        this.handler = activityHandler;
    }

    public void run() {
        handler.activity.getData();
    }
}
