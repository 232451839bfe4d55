/*
 * Runnable that jumps to the user-comment section. When ll_usercomment is visible it scrolls to
 * that view's y offset; otherwise it falls back to scrolling srollContent to the bottom.
 */
package com.android.redwine.activitys.shop;

import android.view.View;
import android.widget.ScrollView;

class ShopOrderDetailsNewActivity$33 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$33(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		if (this$0.ll_usercomment.getVisibility() == View.VISIBLE) {
			this$0.srollContent.scrollTo(0, (int) this$0.ll_usercomment
					.getY());
		} else {
			this$0.srollContent
					.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
