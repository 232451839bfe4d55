/*
 * Click listener that makes temp the reply target and opens the input dialog with a "回复@name:"
 * hint and tag. Unlike $18 and $19, it uses the context overload of isLogin and does nothing for
 * guests.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.UserInfoSaver;

class EndShopOrderDetailsNewActivity$20 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;
  final DengCommentBean temp;

  EndShopOrderDetailsNewActivity$20(EndShopOrderDetailsNewActivity activity, DengCommentBean temp) {
    this.activity = activity;
    this.temp = temp;
  }

  @Override
  public void onClick(View view) {
    if (UserInfoSaver.isLogin(activity.context)) {
      activity.dengCurComment = this.temp;
      activity.mDialog.setHintEdit("回复@" + activity.dengCurComment.nickname + ":");
      activity.mDialog.setTagEdit("回复@" + activity.dengCurComment.nickname + ":");
      activity.mDialog.show();
    }
  }
}
