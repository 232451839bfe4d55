/*
 * Main-thread handler that turns the background loaders' messages into UI changes. what 1 means
 * the post detail has arrived, so it builds the header, shows the send bar and starts the comment
 * load. what 0 carries a comment page in obj and its page number in arg1. what -1 ends a load:
 * page 1 stops the swipe spinner and later pages stop the bottom-more helper.
 */
package com.android.redwine.activitys.squre;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.adapter.WeiboCommentAdapter;
import com.android.redwine.beans.Hotcomment;

import java.util.List;

class DetailsHandler extends Handler {
    final WeiboDetailsActivity activity;

    DetailsHandler(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A later page asked before a refresh reset curPage is dropped; its -1 still ends
                // the bottom helper.
                if (msg.arg1 > 1 && msg.arg1 != activity.curPage)
                    break;
                activity.commentList = (List<Hotcomment>) msg.obj;
                if (msg.arg1 == 1) {//第一页
                    activity.mListView.setAdapter(activity.adapter = new WeiboCommentAdapter(activity.context, activity.commentList, activity.weiboid));
                    activity.helper.setAdapter(activity.adapter);
                    activity.helper.enableRefresh();
                    // A first page with fewer than the page size of 10 means there are no more
                    // pages, so bottom loading is disabled right after being enabled.
                    if (activity.commentList.size() < 10)
                        activity.helper.disableRefresh();
                } else {
                    if (activity.commentList.size() < 10)
                        activity.helper.disableRefresh();
                    activity.adapter.add(activity.commentList);
                }
                break;
            case -1:
                if (msg.arg1 == 1) {
                    activity.swipeRl.setRefreshing(false);
                } else
                    activity.helper.onRefreshCompleteBeta();
                break;
            case 1:
                activity.initHeadView();
                activity.findViewById(R.id.ll_sendmessage).setVisibility(View.VISIBLE);
                activity.getList();
                break;
        }
    }
}
