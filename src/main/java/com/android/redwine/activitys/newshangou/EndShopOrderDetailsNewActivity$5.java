/*
 * Callback for the comment dialog's OK button. It passes the entered content to publishDengComment
 * and ignores the second argument.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommentDialogUtils.DialogOKDo;

class EndShopOrderDetailsNewActivity$5 implements CommentDialogUtils.DialogOKDo {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$5(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void okIsClicked(String content, String extra) {
      this.activity.publishDengComment(content);
   }
}
