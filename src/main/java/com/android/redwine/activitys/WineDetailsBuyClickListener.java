/*
 * Click handler tied to one price entry: it opens CommonWebViewDetailsActivity with a fixed title
 * and that entry's buylink as the "url" extra.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.SticPriceInfoBean;

class WineDetailsBuyClickListener implements View.OnClickListener {

	final WineDetailsActivity activity;

	final SticPriceInfoBean pbean;

	WineDetailsBuyClickListener(WineDetailsActivity activity, SticPriceInfoBean pbean) {
		this.activity = activity;
		this.pbean = pbean;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.context, CommonWebViewDetailsActivity.class)
				.putExtra("title", "\u5546\u57ce\u4fe1\u606f").putExtra("url", pbean.buylink));
	}
}
