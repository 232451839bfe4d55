/*
 * Cancel button of suredialog. It only dismisses the dialog; unlike $35, no other method is
 * called.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class ShopOrderDetailsNewActivity$36 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$36(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onClick(View v) {
		this$0.suredialog.dismiss();
	}
}
