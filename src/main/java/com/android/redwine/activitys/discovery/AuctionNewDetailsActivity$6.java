/*
 * Same flow as the other comment click handler, bound to the captured temp bean: when logged in it
 * stores temp in owner.curComm and opens mDialog, so a post becomes a reply to it; otherwise it
 * starts LoginV2Activity.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class AuctionNewDetailsActivity$6 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final DengCommentBean temp;

      AuctionNewDetailsActivity$6(AuctionNewDetailsActivity activity, DengCommentBean temp) {
            this.owner = activity;
            this.temp = temp;
      }
      
      @Override
      public void onClick(View view) {
            if(UserInfoSaver.isLogin()) {
                  this.owner.curComm = this.temp;
                  this.owner.mDialog.show();
            }
            else {
                  G.startActivity(this.owner.context, LoginV2Activity.class);
            }
      }
}
