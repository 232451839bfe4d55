/*
 * Starts the next ticker animation by calling initAnimations once ChildRemoveRunnable's 200 ms
 * delay has passed.
 */
package com.android.redwine.activitys.discovery;

class ShowNextChildRunnable implements Runnable {
    final ChildRemoveRunnable parent;
    ShowNextChildRunnable(ChildRemoveRunnable aParent) { parent = aParent; }

    @Override
    public void run () {
        parent.listener.activity.initAnimations();
    }
}
