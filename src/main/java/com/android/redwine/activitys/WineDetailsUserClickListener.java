/*
 * Click handler bound to one comment's author: for any uid other than the current user's, it opens
 * SnailOtherUserPageActivity with that uid and nickname.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.UserCommentInfoBean;
import com.android.redwine.utils.UserInfoSaver;

/**
 * Opens the page of the commenting user, unless it is the current user.
 */
class WineDetailsUserClickListener implements View.OnClickListener {

	final WineDetailsActivity activity;

	final UserCommentInfoBean ubean;

	WineDetailsUserClickListener(WineDetailsActivity activity, UserCommentInfoBean ubean) {
		this.activity = activity;
		this.ubean = ubean;
	}

	@Override
	public void onClick(View view) {
		// Clicking one's own comment does nothing.
		if (!UserInfoSaver.isMine(ubean.getUid())) {
			activity.startActivity(new Intent(activity.context, SnailOtherUserPageActivity.class)
					.putExtra("uid", ubean.getUid()).putExtra("name", ubean.getNickname()));
		}
	}
}
