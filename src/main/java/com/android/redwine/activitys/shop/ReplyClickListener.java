/*
 * Opens the reply dialog for one comment, but only for a logged-in user. A logged-out tap does
 * nothing.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.UserInfoSaver;

class ReplyClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;
    final DengCommentBean bean;

    ReplyClickListener(ShopOrderDetailsNewActivity outer, DengCommentBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Uses the context-taking isLogin overload, unlike ReplyLoginClickListener.
        if (UserInfoSaver.isLogin(outer.context)) {
            // PostCommentRunnable reads this field to send the reply's recomid.
            outer.dengCurComment = bean;
            outer.mDialog.setHintEdit("给" + outer.dengCurComment.nickname + "回复:");
            outer.mDialog.setTagEdit("给" + outer.dengCurComment.nickname + "回复:");
            outer.mDialog.show();
        }
    }
}
