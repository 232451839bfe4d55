/*
 * Continues the comment poll after its delay by calling getRecentCZD, unless the activity's stop
 * flag is set.
 */
package com.android.redwine.activitys.discovery;

class PollCommentsDelayRunnable implements Runnable {
    final PollCommentsRunnable parent;

    PollCommentsDelayRunnable(PollCommentsRunnable aParent) { parent = aParent; }

    @Override
    public void run () {
        if (!parent.activity.stop)
            parent.activity.getRecentCZD();
    }
}
