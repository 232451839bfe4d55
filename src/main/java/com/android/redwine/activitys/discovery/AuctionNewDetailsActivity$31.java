/*
 * Background task that records a like through the Weipai weipaiDigg endpoint, sending the user id
 * and the infoBean id under the goodsid key.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class AuctionNewDetailsActivity$31 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$31(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            try {
                  NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "weipaiDigg");
                  args.put("goodsid", "" + this.owner.infoBean.getId());
                  args.put("uid", UserInfoSaver.getUid());
                  JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
                  // On success isdigg is set to 1 here on the worker thread, and the icon and
                  // count update is posted to the UI thread; a failure shows the server message
                  // instead.
                  if(result.isSuccess()) {
                        this.owner.infoBean.isdigg = 1;
                        this.owner.runOnUiThread(new AuctionNewDetailsActivity$31$1(this));
                  }
                  else {
                        G.look("jr.getMsg()=" + result.getMsg());
                        G.toastInThread(this.owner.context, result.getMsg());
                  }
            }
            catch(Exception e) {
                  e.printStackTrace();
            }
            
            // The progress dialog is closed after success, failure or a caught exception.
            MDialogUtils.dismissProgressDialog();
      }
}
