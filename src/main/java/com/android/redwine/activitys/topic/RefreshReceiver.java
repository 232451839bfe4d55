/*
 * On the refreshWeiboList broadcast, raises the comment count shown in the header by one and
 * reloads page 1 with the current tab's filters.
 */
package com.android.redwine.activitys.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final TopicDetailsActivityff activity;

	RefreshReceiver(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.total++;
		activity.vh.tv_canyutotal.setText("话题评论(" + activity.total + ")");
		activity.getList();
	}
}
