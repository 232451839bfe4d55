/*
 * Opens the share panel, whose content initHeadView sets before it attaches this listener.
 */
package com.android.redwine.activitys.topic;

import android.view.View;
import android.view.View.OnClickListener;

class ShareClickListener implements OnClickListener {

	final TopicDetailsActivityff activity;

	ShareClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareHelper.show2share();
	}
}
