package com.android.redwine.activitys;

import android.view.View;

/** After layout: a winery description longer than five lines is cut to five, with the "more" row to open it. */
class WineryDetailsActivity$7 implements Runnable {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$7(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tv_nzfs.setText(activity.details.message);
		activity.tv_nzfs.post(new Runnable() {
			@Override
			public void run() {
				if (activity.tv_nzfs.getLineCount() > 5) {
					activity.tv_nzfs.setMaxLines(5);
					activity.findViewById(com.android.redwine.R.id.ll_pd).setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
