/*
 * Background task that loads the first page of up to ten comments for the current infoBean from
 * the Weipai getCommentList endpoint into owner.commList, then notifies the owner's handler.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class AuctionNewDetailsActivity$34 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$34(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "getCommentList");
                  args.put("pid", "" + this.owner.infoBean.getId());
                  args.put("uid", UserInfoSaver.getUid());
                  args.put("pagenum", "1");
                  args.put("pagesize", "10");
                  // commList is replaced by whatever getCommonList returns, even an empty list.
                  this.owner.commList = MJsonUtils.getCommonList(DengCommentBean.class, NetAide.getJSONByPara(args));
                  // Message 0 goes out only for a non-empty list, so an empty result sends no
                  // message at all; any exception sends -2 instead.
                  if(!G.isListNullOrEmpty(this.owner.commList)) {
                        this.owner.handler.sendEmptyMessage(0);
                  }
            }
            catch(Exception e) {
                  this.owner.handler.sendEmptyMessage(-2);
                  e.printStackTrace();
            }
            
            return;
      }
}
