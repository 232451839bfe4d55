/*
 * Opens the full list of topic viewers when the eleventh avatar in the header row is tapped,
 * passing the whole viewer list as the "list" extra.
 */
package com.android.redwine.activitys.topic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.redwine.activitys.message.ZanTopicUserListActivity;

import java.util.ArrayList;

class DiggClickListener implements OnClickListener {
	final ArrayList diggList;
	final TopicDetailsActivityff activity;

	DiggClickListener(TopicDetailsActivityff activity, ArrayList diggList) {
		this.activity = activity;
		this.diggList = diggList;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, ZanTopicUserListActivity.class)
				.putExtra("list", diggList));
	}
}
