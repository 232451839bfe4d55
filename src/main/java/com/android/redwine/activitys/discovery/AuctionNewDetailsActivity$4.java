/*
 * Background task that calls the Topic joinpaimai endpoint for the logged-in user and clears
 * owner.myFirstAuction when the result reports success.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class AuctionNewDetailsActivity$4 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$4(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Topic", "joinpaimai");
                  args.put("uid", UserInfoSaver.getUid());
                  // A failed result or an exception leaves myFirstAuction unchanged, so the bid
                  // task keeps sending handler message 3 after each bid.
                  if(new JSONResult(NetAide.getJSONByPara(args)).isSuccess()) {
                        this.owner.myFirstAuction = false;
                  }
            }
            catch(Exception e) {
                  e.printStackTrace();
            }
            
            return;
      }
}
