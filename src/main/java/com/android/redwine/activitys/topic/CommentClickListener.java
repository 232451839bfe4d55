package com.android.redwine.activitys.topic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the compose screen for this topic.
 */
class CommentClickListener implements OnClickListener {
	final TopicDetailsActivityff activity;

	CommentClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Its result arrives in onActivityResult with request code 10086.
		activity.startActivityForResult(new Intent(activity.context, TakePartInTopicActivity.class)
				.putExtra("topic", activity.getIntent().getStringExtra("topic")), 10086);
	}
}
