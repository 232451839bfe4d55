/*
 * Click handler built for one representative wine. It holds the activity and that wine's bean.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.WineryHalfWineInnerInfoBean;

/** A representative wine of the winery: opens its wine page. */
class WineryDetailsActivity$9 implements View.OnClickListener {
	final WineryDetailsActivity activity;
	final WineryHalfWineInnerInfoBean wine;

	WineryDetailsActivity$9(WineryDetailsActivity activity, WineryHalfWineInnerInfoBean wine) {
		this.activity = activity;
		this.wine = wine;
	}

	@Override
	public void onClick(View v) {
		// Passes the wine's wid as "pid", its Chinese and English names, and canTaste set to
		// false.
		activity.startActivity(new Intent(activity.context, WineDetailsActivity.class).putExtra("pid", wine.wid)
				.putExtra("wname", wine.winename).putExtra("wename", wine.wename).putExtra("canTaste", false));
	}
}
