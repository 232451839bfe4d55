/*
 * Minus button for the quantity field. It decrements numsEdit by one, keeps the cursor at the end
 * of the text, and never writes a value below 1.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.utils.G;

class ShopOrderDetailsNewActivity$41 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$41(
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

			// number stays 0 unless G.isEmpty(nums) is false, so that case falls into the reset
			// branch below.
			int number = 0;
			if (!G.isEmpty(nums)) {
				number = Integer.parseInt(nums);
			}
			// For example, 3 becomes 2, while 1 or 0 is reset to 1 after the "cannot be 0" message
			// goes to G.toast.
			if (number <= 1) {
				G.toast(this$0.context,"购买数量不能为0");
				this$0.numsEdit.setText("1");

			} else {
				this$0.numsEdit.setText(String.valueOf(number - 1));
			}
			// The cursor is moved again because setText replaced the text and the new length may
			// differ, as when 10 becomes 9.
			int length2 = this$0.numsEdit.getText().toString().trim()
					.length();
			this$0.numsEdit.setSelection(length2);
		}
	}
}
