/*
 * UI-thread step after a like is withdrawn successfully. It restores the unpressed like icon, sets
 * infoBean.isdigg to 0 and shows the server's diggnums as the count, leaving digglist as it was.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.R;

class ShopOrderDetailsNewActivity$37$1 implements Runnable {
	final ShopOrderDetailsNewActivity$37 this$1;
	final String val$diggnums;
	
	ShopOrderDetailsNewActivity$37$1(
			ShopOrderDetailsNewActivity$37 shoporderdetailsnewactivity$37,
			String str) {
		this.this$1 = shoporderdetailsnewactivity$37;
		this.val$diggnums = str;
	}

	@Override
	public void run() {
		this$1.this$0.iv_like
				.setImageResource(R.drawable.item_shop_like_img);
		this$1.this$0.infoBean.isdigg = 0;
		this$1.this$0.tv_like.setText(val$diggnums);
	}
}
