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
		// Its result arrives in onActivityResult with request code 10086. A topic opened by its id
		// (a push) has no topic extra: the loaded topic's title is passed.
		activity.startActivityForResult(new Intent(activity.context, TakePartInTopicActivity.class)
				.putExtra("topic", activity.bean != null ? activity.bean.title : activity.getIntent().getStringExtra("topic")), 10086);
	}
}
