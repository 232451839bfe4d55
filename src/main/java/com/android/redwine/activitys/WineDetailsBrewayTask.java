package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.utils.G;

/**
 * Shows the brewing method and hides the expand controls when it fits in three lines.
 */
class WineDetailsBrewayTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsBrewayTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!G.isEmpty(activity.wineDetails.breway)) {
			activity.tv_nzfs.setText(activity.wineDetails.breway);
			// Three lines or fewer need no expand controls, so both are removed from layout.
			if (activity.tv_nzfs.getLineCount() <= 3) {
				activity.findViewById(2131296451).setVisibility(View.GONE);
				activity.findViewById(2131297563).setVisibility(View.GONE);
			}
		} else {
			// With no brewing text the whole section is hidden instead.
			activity.frag_nzfs.setVisibility(View.GONE);
		}
	}
}
