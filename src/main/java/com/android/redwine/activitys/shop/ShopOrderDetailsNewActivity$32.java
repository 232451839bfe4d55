/*
 * Runnable that scrolls srollContent so ll_shopdetail's top edge is at the top. getY is a float
 * and is truncated to whole pixels.
 */
package com.android.redwine.activitys.shop;

class ShopOrderDetailsNewActivity$32 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$32(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		this$0.srollContent.scrollTo(0, (int) this$0.ll_shopdetail
				.getY());
	}
}
