/*
 * Plus button for the quantity field. It increments numsEdit by one while the value is below
 * Utils.getGoodsMaxBuy(infoBean); otherwise it passes the limit message to G.toast. The cursor is
 * kept at the end of the text.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.Utils;

class ShopOrderDetailsNewActivity$42 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$42(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onClick(View v) {
		if (!G.isEmpty(this$0.numsEdit)) {
			int length = this$0.numsEdit.getText().toString().trim()
					.length();
			this$0.numsEdit.setSelection(length);
			String nums = this$0.numsEdit.getText().toString();
			int number = 0;
			if (!G.isEmpty(nums)) {
				number = Integer.parseInt(nums);
			}
			String content = "购买数量不能超过最大限购数量";
			// Both branches apply the same check against getGoodsMaxBuy, so SellType 9 behaves
			// exactly like any other type here.
			if (this$0.infoBean.SellType == 9) {
				// With a max of 5, 4 becomes 5, while 5 stays 5 and triggers the message.
				if (number < Utils.getGoodsMaxBuy(this$0.infoBean)) {
					number++;
				} else {
					G.toast(this$0.context,content);
				}
			} else {
				if (number < Utils
						.getGoodsMaxBuy(this$0.infoBean)) {
					number++;
				} else {
					G.toast(this$0.context,content);
				}
			}
			// The value is written back even when the limit was hit, so in that case the field
			// keeps the number it already held.
			this$0.numsEdit.setText(String.valueOf(number));
			int length2 = this$0.numsEdit.getText().toString().trim()
					.length();
			this$0.numsEdit.setSelection(length2);

		}
	}
}
