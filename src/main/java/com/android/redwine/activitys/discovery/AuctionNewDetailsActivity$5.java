/*
 * Click handler tied to one comment: a logged-in user gets the owner's mDialog with that comment
 * stored as curComm, which the comment-posting task sends as recomid; otherwise the login screen
 * opens.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class AuctionNewDetailsActivity$5 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final DengCommentBean commentBean;

      AuctionNewDetailsActivity$5(AuctionNewDetailsActivity activity, DengCommentBean commentBean) {
            this.owner = activity;
            this.commentBean = commentBean;
      }
      
      @Override
      public void onClick(View view) {
            if(UserInfoSaver.isLogin()) {
                  // curComm is set before the dialog opens, since posting reads it.
                  this.owner.curComm = this.commentBean;
                  this.owner.mDialog.show();
            }
            else {
                  G.startActivity(this.owner.context, LoginV2Activity.class);
            }
      }
}
