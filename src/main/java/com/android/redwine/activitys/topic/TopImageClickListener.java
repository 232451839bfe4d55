/*
 * Opens the topic's header image full screen in ShowImageActivity; bean is non-null here because
 * the listener is attached only in initHeadView, after the topic loads.
 */
package com.android.redwine.activitys.topic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.redwine.activitys.ShowImageActivity;

class TopImageClickListener implements OnClickListener {
	final TopicDetailsActivityff activity;

	TopImageClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.context.startActivity(new Intent(activity.context, ShowImageActivity.class)
				.putExtra("url", activity.bean.image));
	}
}
