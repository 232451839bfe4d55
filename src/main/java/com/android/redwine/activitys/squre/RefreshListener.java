/*
 * Passes a swipe-to-refresh gesture on the detail screen to the activity's getData.
 */
package com.android.redwine.activitys.squre;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WeiboDetailsActivity activity;

    RefreshListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getData();
    }
}
