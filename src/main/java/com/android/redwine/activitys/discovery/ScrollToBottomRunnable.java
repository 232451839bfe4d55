/*
 * Performs the posted scroll: fullScroll with FOCUS_DOWN moves srollContent to the end of its
 * content.
 */
package com.android.redwine.activitys.discovery;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final ScrollToBottomClickListener clickListener;
    ScrollToBottomRunnable(ScrollToBottomClickListener aClickListener) { clickListener = aClickListener; }

    @Override
    public void run() {
        clickListener.activity.srollContent.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
