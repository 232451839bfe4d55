/*
 * Switches the post list to the ll_shenhui tab. It shows that tab's indicator and sets isGood
 * while clearing isimage, so LoadWeiboTask sends only the isgod filter. It then reloads from page
 * 1, which replaces the adapter.
 */
package com.android.redwine.activitys.topic;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.redwine.utils.G;

class GoodClickListener implements OnClickListener {
	final TopicDetailsActivityff activity;

	GoodClickListener(TopicDetailsActivityff activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!G
				.isListNullOrEmpty(activity.shenghuifuadapteroldlist)) {
			activity.curPage = activity.shenghuifuadapteroldlist.size() / 10
					+ 1;
		}
		activity.vh.iv_huifu.setVisibility(View.INVISIBLE);
		activity.vh.iv_shenhuifu.setVisibility(View.VISIBLE);
		activity.vh.iv_hasimage.setVisibility(View.INVISIBLE);
		activity.isimage = false;
		activity.isGood = true;
		activity.curPage = 1;
		activity.getList(activity.curPage);
	}
}
