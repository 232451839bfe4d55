/*
 * Opens the reply dialog for one comment if the user is logged in; otherwise it opens the login
 * screen.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class ReplyLoginClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;
    final DengCommentBean bean;

    ReplyLoginClickListener(ShopOrderDetailsNewActivity outer, DengCommentBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Checked on each tap, so logging in and returning makes the next tap open the dialog.
        if (UserInfoSaver.isLogin()) {
            // Setting dengCurComment makes PostCommentRunnable send this comment's id as recomid.
            // The hint and tag both become a reply prefix naming the comment's author.
            outer.dengCurComment = bean;
            outer.mDialog.setHintEdit("给" + outer.dengCurComment.nickname + "回复:");
            outer.mDialog.setTagEdit("给" + outer.dengCurComment.nickname + "回复:");
            outer.mDialog.show();
        } else {
            // The comment is not remembered here, so after login the user must tap again.
            G.startActivity(outer.context, LoginV2Activity.class);
        }
    }
}
