/*
 * Pull-to-refresh listener that reloads the mentions list from page 1 through getData(), which
 * also resets curPage.
 */
package com.android.redwine.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class NewAtMeFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
    final NewAtMeFragment this$0;

    NewAtMeFragment$2(final NewAtMeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onRefresh() {
        this.this$0.getData();
    }
}
