/*
 * Receiver that sets hasShowYuGou and then continues the purchase. Goods with packnum above 0 open
 * the package dialog, built by showTCDialog the first time and simply reshown afterwards.
 * Otherwise it goes straight to gotoOrderConfirmOrder.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopOrderDetailsNewActivity$3 extends BroadcastReceiver {
	final ShopOrderDetailsNewActivity this$0;

	ShopOrderDetailsNewActivity$3(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this$0.hasShowYuGou = true;
		// 打开套餐选择弹窗
		if (this$0.infoBean.packnum > 0) {
			if (this$0.dialog == null) {
				this$0.showTCDialog();
			} else {
				this$0.dialog.show();
			}
		} else {
			this$0.gotoOrderConfirmOrder();
		}
	}
}
