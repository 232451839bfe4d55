/*
 * Background task that asks the Sales getDefaultAddr endpoint for the logged-in user's default
 * address, stores the parsed data object in owner.defaultAddr, then signals the owner's handler.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class AuctionNewDetailsActivity$3 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$3(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getDefaultAddr");
                  args.put("uid", UserInfoSaver.getUid());
                  this.owner.defaultAddr = MJsonUtils.getJsonBean(ShopAddressInfoBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data"));
            }
            catch(Exception e) {
                  this.owner.handler.sendEmptyMessage(100);
                  e.printStackTrace();
            }
            
            this.owner.handler.sendEmptyMessage(0);
            return;
      }
}
