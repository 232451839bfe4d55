/*
 * Pull-to-refresh listener that reloads the list from page 1 via getData(), which resets curPage
 * to 1.
 */
package com.android.redwine.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class NewFansFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
    final NewFansFragment this$0;

    NewFansFragment$2(final NewFansFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onRefresh() {
        this.this$0.getData();
    }
}
