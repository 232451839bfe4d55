/*
 * On click, scrolls srollContent to its bottom, posting the scroll to the view so it runs on a
 * later pass of its message queue.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener{
    final AuctionNewDetailsActivity activity;

    ScrollToBottomClickListener(AuctionNewDetailsActivity anActivity) { activity = anActivity;}

    @Override
    public void onClick(View view) {
        activity.srollContent.post(new ScrollToBottomRunnable(ScrollToBottomClickListener.this));
    }
}
