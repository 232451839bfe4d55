/*
 * Background task that cancels a like. It follows the same request flow as the like task but calls
 * "canceldigg". On success it hands the server's new count to $28$1; on a refused request it shows
 * the server's message.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class EndShopOrderDetailsNewActivity$28 implements Runnable {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$28(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "canceldigg");
         args.put("goodsid", "" + this.activity.infoBean.id);
         args.put("uid", UserInfoSaver.getUid());
         JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
         String diggnums = result.getObj().getJSONObject("data").optString("diggnums");
         if(result.isSuccess()) {
            // The result is applied with runOnUiThread rather than the handler, so $28$1 changes
            // the views on the UI thread.
            this.activity.runOnUiThread(new EndShopOrderDetailsNewActivity$28$1(this, diggnums));
         } else {
            G.toastInThread(this.activity.context, result.getMsg());
         }
      } catch (Exception e) {
         // An exception leaves isdigg and the icon unchanged, so the screen still shows the liked
         // state.
         NetAide.NetExceptionManager.showException(this.activity.context, e);
      }

      // Runs on every outcome, so the progress dialog never stays open after the request.
      MDialogUtils.dismissProgressDialog();
   }
}
