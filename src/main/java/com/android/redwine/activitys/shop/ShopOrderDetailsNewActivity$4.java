/*
 * Click handler for the guide overlay. It hides guide and stores shopOrderShowGuide as true
 * through PrefUtils, using this activity as the context.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.utils.PrefUtils;

class ShopOrderDetailsNewActivity$4 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$4(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onClick(View v) {
		this$0.guide.setVisibility(View.GONE);
		PrefUtils.setBoolean(this$0, "shopOrderShowGuide", true);
		
	}
}
