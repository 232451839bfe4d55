/*
 * Switches back to the unfiltered tab. It shows that tab's indicator, clears both isGood and
 * isimage, and reloads from page 1 through getList, which also resets curPage.
 */
package com.android.redwine.activitys.topic;

import android.view.View;
import android.view.View.OnClickListener;

class TopicClickListener implements OnClickListener {
	final TopicDetailsActivityff activity;

	TopicClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vh.iv_huifu.setVisibility(View.VISIBLE);
		activity.vh.iv_shenhuifu.setVisibility(View.INVISIBLE);
		activity.vh.iv_hasimage.setVisibility(View.INVISIBLE);
		activity.isimage = false;
		activity.isGood = false;
		activity.curPage = 1;
		activity.getList();
	}
}
