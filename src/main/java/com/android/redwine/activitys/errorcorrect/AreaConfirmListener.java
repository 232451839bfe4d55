/*
 * Handles the area picker's submit menu item: it broadcasts the checked area to any receiver of
 * the area action, then calls the activity's finish broadcast.
 */
package com.android.redwine.activitys.errorcorrect;

import android.content.Intent;
import android.view.MenuItem;

import com.android.redwine.R;
import com.android.redwine.utils.G;

class AreaConfirmListener implements MenuItem.OnMenuItemClickListener {
	final ChooseAreaActivity activity;

	AreaConfirmListener(ChooseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The adapter is null until the region list has loaded, so a tap before then shows the
		// same prompt as having nothing checked.
		if (activity.adapter == null
				|| activity.adapter.getCheckBean() == null) {
			G.toast(activity.context, activity.getString(R.string.plz_choosce_area));
		} else {
			activity.sendBroadcast(new Intent("com.android.redwine.activitys.errorcorrect.area_reciver")
					.putExtra("data", activity.adapter.getCheckBean()));
			activity.sendFinishBroadcastReceiver();
		}
		return true;
	}
}
