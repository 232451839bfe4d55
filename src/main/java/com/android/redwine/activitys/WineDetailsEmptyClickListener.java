/*
 * Click handler whose onClick does nothing; the activity reference it keeps is never read.
 */
package com.android.redwine.activitys;

import android.view.View;

class WineDetailsEmptyClickListener implements View.OnClickListener {

	final WineDetailsActivity activity;

	WineDetailsEmptyClickListener(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
