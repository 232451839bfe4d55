package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.xuetang.UblogDetailActivity;
import com.android.redwine.beans.Ublogbean;

/** An article row of the winery: opens the article by its id ("blogid"). */
class WineryDetailsActivity$2 implements View.OnClickListener {
	final WineryDetailsActivity activity;
	final Ublogbean bean;

	WineryDetailsActivity$2(WineryDetailsActivity activity, Ublogbean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, UblogDetailActivity.class).putExtra("blogid", bean.id));
	}
}
