/*
 * Switches the post list to the with-image tab. It shows that tab's indicator and sets isimage
 * while clearing isGood, so only the hasimg filter is sent. It then reloads from page 1, which
 * replaces the adapter.
 */
package com.android.redwine.activitys.topic;

import android.view.View;
import android.view.View.OnClickListener;

class ImageClickListener implements OnClickListener {
	final TopicDetailsActivityff activity;

	ImageClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vh.iv_huifu.setVisibility(View.INVISIBLE);
		activity.vh.iv_shenhuifu.setVisibility(View.INVISIBLE);
		activity.vh.iv_hasimage.setVisibility(View.VISIBLE);
		activity.isimage = true;
		activity.isGood = false;
		activity.curPage = 1;
		activity.getList(activity.curPage);
	}
}
