/*
 * Click handler for replying to a reply. For a logged-in user, checked with the activity context,
 * it sets the tapped comment as dengCurComment and shows the dialog prefilled with "回复@nickname:".
 * Unlike $27, a logged-out tap does nothing.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.UserInfoSaver;

class ShopOrderDetailsNewActivity$30 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	final DengCommentBean val$temp;
	
	ShopOrderDetailsNewActivity$30(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity,
			DengCommentBean dengcommentbean) {
		this.this$0 = shoporderdetailsnewactivity;
		this.val$temp = dengcommentbean;
	}

	@Override
	public void onClick(View view) {
		boolean isLogin = UserInfoSaver.isLogin(this$0.context);
		if (isLogin) {
			this$0.dengCurComment = val$temp;
			this$0.mDialog.setHintEdit("回复@"+this$0.dengCurComment.nickname+":");
			this$0.mDialog.setTagEdit("回复@"+this$0.dengCurComment.nickname+":");
			this$0.mDialog.show();
		}
	}
}
