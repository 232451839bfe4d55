/*
 * Loads the next page of posts when the list's bottom helper asks for more, advancing curPage
 * first so it names the page in flight.
 */
package com.android.redwine.activitys.topic;

import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;

class BottomRefreshListener implements OnBottomRefreshListener {
	final TopicDetailsActivityff activity;

	BottomRefreshListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getList(++activity.curPage);
	}
}
