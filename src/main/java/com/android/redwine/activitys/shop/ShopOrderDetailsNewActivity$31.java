/*
 * Runnable that scrolls srollContent back to the very top, with x and y both 0.
 */
package com.android.redwine.activitys.shop;

class ShopOrderDetailsNewActivity$31 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$31(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		this$0.srollContent.scrollTo(0, 0);
	}
}
