/*
 * Calls getRecentCZD once the 1000 ms delay set by RecentCommentsRunnable has passed, starting the
 * next fetch.
 */
package com.android.redwine.activitys.discovery;

class RecentCommentsDelayRunnable implements Runnable {
    final RecentCommentsRunnable parent;

    RecentCommentsDelayRunnable(RecentCommentsRunnable aParent) { parent = aParent; }

    @Override
    public void run () {
        parent.activity.getRecentCZD();
    }
}
