/*
 * Click handler bound to one honor bean; each click opens HonorDetailsActivity with that bean's
 * honorid as the "id" extra, so a list needs one listener per row.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.twoldetails.HonorDetailsActivity;
import com.android.redwine.beans.HonorsInfoBean;

class WineDetailsHonorClickListener implements View.OnClickListener {

	final WineDetailsActivity activity;

	final HonorsInfoBean hbean;

	WineDetailsHonorClickListener(WineDetailsActivity activity, HonorsInfoBean hbean) {
		this.activity = activity;
		this.hbean = hbean;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.context, HonorDetailsActivity.class)
				.putExtra("id", hbean.honorid));
	}
}
