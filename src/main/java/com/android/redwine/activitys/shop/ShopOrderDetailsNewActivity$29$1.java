/*
 * Runs on the UI thread after a like toggle succeeds on the server, and applies the toggle to the
 * bean and its TextView.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.R;

class ShopOrderDetailsNewActivity$29$1 implements Runnable {
	final ShopOrderDetailsNewActivity$29 this$1;
	
	ShopOrderDetailsNewActivity$29$1(
			ShopOrderDetailsNewActivity$29 shoporderdetailsnewactivity$29) {
		this.this$1 = shoporderdetailsnewactivity$29;
	}

	@Override
	public void run() {
		// An is_like of 0 means not yet liked, so the count goes up. Otherwise it goes down but is
		// clamped at zero: likes 0 with is_like 1 stays 0 rather than becoming -1.
		int newLuodianNums = this$1.bean.likes;
		if (this$1.bean.is_like == 0) {
			newLuodianNums += 1;
		} else {
			if (newLuodianNums - 1 >= 0) {
				newLuodianNums -= 1;
			} else {
				newLuodianNums = 0;
			}
		}
		this$1.bean.likes = newLuodianNums;
		// For 0 and 1, 1 - is_like flips the value; the drawable and colour below read the flipped
		// value.
		this$1.bean.is_like = 1 - this$1.bean.is_like;
		// 当为0(未点赞)时候，显示未点赞时候的图片
		this$1.val$tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				this$1.activity
						.getResources()
						.getDrawable(
								this$1.bean.is_like == 0 ? R.drawable.praise_citiao
										: R.drawable.praise_blue), null);
		this$1.val$tv.setText(String.valueOf(newLuodianNums));
		this$1.val$tv
				.setTextColor(this$1.activity
						.getResources()
						.getColor(
								this$1.bean.is_like == 0 ? R.color.text_shensekahei
										: R.color.bright_blue));
	}
}
