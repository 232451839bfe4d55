package com.android.redwine.activitys.squre;

import com.android.redwine.utils.ListViewBottomMoreHelper;

class LoadMoreListener implements ListViewBottomMoreHelper.OnBottomRefreshListener {
    final WeiboDetailsActivity activity;

    LoadMoreListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // curPage is advanced before the request, and stepped back if that page fails to load.
        activity.getList(++activity.curPage);
    }
}
