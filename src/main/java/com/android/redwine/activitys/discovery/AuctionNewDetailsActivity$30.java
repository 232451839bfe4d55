/*
 * Worker task that submits a bid to the Weipai pushNewWeipai endpoint with the user id, the goods
 * id from infoBean, the bottle count and the price, and reports the outcome with toasts posted
 * from the background thread. A status of 1 counts as accepted and triggers owner.ready2Commit;
 * any other status shows the server's msg. The progress dialog is dismissed at the end of the
 * normal path and after a caught exception.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

class AuctionNewDetailsActivity$30 implements Runnable {
      final AuctionNewDetailsActivity owner;
      final String nums;
      final double price;

      AuctionNewDetailsActivity$30(AuctionNewDetailsActivity activity, String nums, double price) {
            this.owner = activity;
            this.nums = nums;
            this.price = price;
      }
      
      @Override
      public void run() {
            // Set once the server took the bid, so a later failure (ready2Commit) is not told as
            // a failed bid.
            boolean bid = false;
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "pushNewWeipai");
                  args.put("uid", UserInfoSaver.getUid());
                  args.put("goodsid", "" + this.owner.infoBean.getGoodsid());
                  args.put("nums", this.nums);
                  // The double is sent in Java's text form, so a price of 250 goes out as "250.0".
                  args.put("price", this.price + "");
                  String json = NetAide.getJSONByPara(args);
                  if(G.isEmptyOrNull(json)) {
                        G.toastInThread(this.owner.context, "闪拍失败");
                  }
                  else {
                        JSONObject object = new JSONObject(json);
                        if(object.getInt("status") == 1) {
                              G.toastInThread(this.owner.context, "闪拍成功");
                              bid = true;
                              this.owner.ready2Commit();
                        }
                        else {
                              G.toastInThread(this.owner.context, object.getString("msg"));
                        }
                  }
                  // Checked after every response that doesn't throw, accepted or not; while the
                  // flag is still true the handler gets message 3, and the joinpaimai task is what
                  // clears it.
                  if(this.owner.myFirstAuction) {
                        this.owner.handler.sendEmptyMessage(3);
                  }
            }
            catch(Exception e) {
                  e.printStackTrace();
                  if(!bid) {
                        G.toastInThread(this.owner.context, "闪拍失败");
                  }
            }
            
            MDialogUtils.dismissProgressDialog();
      }
}
