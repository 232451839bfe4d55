/*
 * Handles the dish picker's submit item. If a selection exists, it is returned to the caller as
 * RESULT_OK with checkdBeans under "list" and the activity finishes. If G.isListNullOrEmpty
 * reports it null or empty, a toast asks the user to choose.
 */
package com.android.redwine.activitys.errorcorrect;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.android.redwine.R;
import com.android.redwine.utils.G;

class DishConfirmListener implements MenuItem.OnMenuItemClickListener {
	final ChooseDishActivity activity;

	DishConfirmListener(ChooseDishActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (!G.isListNullOrEmpty(activity.checkdBeans)) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("list",
					activity.checkdBeans));
			activity.finish();
		} else {
			G.toast(activity.context, activity.getString(R.string.please_choose_dish));
		}
		return true;
	}
}
