/*
 * Close handler for dialog. It cancels the dialog only when it is showing, so dialog must already
 * have been created before this can run.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class ShopOrderDetailsNewActivity$40 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$40(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onClick(View view) {
		if (this$0.dialog.isShowing()) {
			this$0.dialog.cancel();
		}
	}
}
