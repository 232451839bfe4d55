/*
 * Click handler for replying to a comment. When UserInfoSaver reports a logged-in user, it makes
 * the tapped comment the activity's current reply target, prefills the reply dialog's hint and tag
 * with "给nickname回复:", and shows the dialog. Otherwise it hands LoginV2Activity to
 * G.startActivity.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class ShopOrderDetailsNewActivity$27 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	final DengCommentBean val$bean;
	
	ShopOrderDetailsNewActivity$27(ShopOrderDetailsNewActivity shoporderdetailsnewactivity,
			DengCommentBean dengcommentbean) {
		this.this$0 = shoporderdetailsnewactivity;
		this.val$bean = dengcommentbean;
	}

	@Override
	public void onClick(View view) {
		if (UserInfoSaver.isLogin()) {
			// The hint and tag below read the nickname back from dengCurComment, so this
			// assignment must come first.
			this$0.dengCurComment = val$bean;
			this$0.mDialog.setHintEdit("给" + this$0.dengCurComment.nickname + "回复:");
			this$0.mDialog.setTagEdit("给" + this$0.dengCurComment.nickname + "回复:");
			this$0.mDialog.show();
		} else {
			G.startActivity(this$0.context,
					LoginV2Activity.class);
		}
	}
}
