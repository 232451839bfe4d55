/*
 * Click listener on a comment. For a logged-in user it makes that comment the reply target and
 * opens the input dialog with a hint and a tag that name its author. The tag later becomes the
 * prefix of the posted text; guests are sent to login instead.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class EndShopOrderDetailsNewActivity$18 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final DengCommentBean bean;

  EndShopOrderDetailsNewActivity$18(EndShopOrderDetailsNewActivity activity, DengCommentBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    if (UserInfoSaver.isLogin()) {
      // dengCurComment stays set after the dialog closes, so later posts are replies to it until
      // another listener changes it.
      activity.dengCurComment = this.bean;
      activity.mDialog.setHintEdit("给" + activity.dengCurComment.nickname + "回复:");
      activity.mDialog.setTagEdit("给" + activity.dengCurComment.nickname + "回复:");
      activity.mDialog.show();
      return;
    }
    G.startActivity(activity.context, LoginV2Activity.class);
  }
}
