/*
 * Pull-to-refresh reloads the topic through getData; on success the header is rebuilt and page 1
 * is reloaded.
 */
package com.android.redwine.activitys.topic;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final TopicDetailsActivityff activity;

	RefreshListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getData();
	}
}
