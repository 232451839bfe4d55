/*
 * Runs on the main thread and applies what the worker tasks post. Message -1 ends the loading
 * indicators, 0 shows a page of posts, and 1 builds the header once the topic bean is set and then
 * loads page 1.
 */
package com.android.redwine.activitys.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.adapter.TopicCommentAdapter;
import com.android.redwine.beans.WeiBoInfoBean;

import java.util.List;

class MessageHandler extends Handler {
	final TopicDetailsActivityff activity;

	MessageHandler(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.swipeRl.setRefreshing(false);
			// arg1 1 comes from the topic load paths (a LoadTopicTask failure, or getData while
			// offline); other -1 messages end a footer load.
			if (msg.arg1 == 1)
				activity.swipeRl.setRefreshing(false);
			else
				activity.helper.onRefreshCompleteBeta();
			break;
		case 0:
			// A later page asked before a tab switch or refresh reset curPage is dropped; its -1
			// still completes the footer.
			if (msg.arg1 > 1 && msg.arg1 != activity.curPage)
				break;
			activity.list = (List<WeiBoInfoBean>) msg.obj;
			activity.reverseCommentList();
			// Page 1 replaces the adapter. A page shorter than the page size of 10 means there are
			// no more pages, so bottom loading is turned off.
			if (msg.arg1 == 1) {
				activity.mListView.setAdapter(activity.adapter = new TopicCommentAdapter(
						activity.context, activity.list));
				activity.helper.setAdapter(activity.adapter);
				activity.helper.enableRefresh();
				if (activity.list.size() < 10)
					activity.helper.disableRefresh();
			} else {
				if (activity.list.size() < 10)
					activity.helper.disableRefresh();
				activity.adapter.add(activity.list);
			}
			break;
		case 1:
			activity.initHeadView();
			activity.headView.setVisibility(View.VISIBLE);
			activity.getList();
			break;
		default:
			break;
		}
	}
}
