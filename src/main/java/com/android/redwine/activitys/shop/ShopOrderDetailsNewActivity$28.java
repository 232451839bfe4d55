/*
 * Click handler for a comment's like control. It passes the bound comment bean, together with the
 * holder's tv_louhuifu text view, to the activity's diggcomment; nothing else happens on the tap.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.beans.DengCommentBean;

class ShopOrderDetailsNewActivity$28 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	final DengCommentBean val$bean;
	final ShopOrderDetailsNewActivity.ViewHolder val$holder;

	ShopOrderDetailsNewActivity$28(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity,
			DengCommentBean dengcommentbean, ShopOrderDetailsNewActivity.ViewHolder viewholder) {
		this.this$0 = shoporderdetailsnewactivity;
		this.val$bean = dengcommentbean;
		this.val$holder = viewholder;
	}

	@Override
	public void onClick(View view) {
		this$0.diggcomment(val$bean,
				val$holder.tv_louhuifu);
	}
}
