/*
 * Background task that likes the goods. It sends "Sales"/"dodigg" with infoBean's id and the uid,
 * then reads "diggnums" from the reply's data. On success it posts $27$1 to the handler to update
 * the screen; otherwise it shows the server's message as a toast.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class EndShopOrderDetailsNewActivity$27 implements Runnable {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$27(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "dodigg");
         G.look("infoBean.getId()=" + this.activity.infoBean.id);
         args.put("goodsid", "" + this.activity.infoBean.id);
         args.put("uid", UserInfoSaver.getUid());
         JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
         // The count is read before the success check. If this lookup throws, the catch block
         // reports the exception instead of showing the server message.
         String diggnums = result.getObj().getJSONObject("data").optString("diggnums");
         if(result.isSuccess()) {
            this.activity.handler.post(new EndShopOrderDetailsNewActivity$27$1(this, diggnums));
         } else {
            G.toastInThread(this.activity.context, result.getMsg());
         }
      } catch (Exception e) {
         // On an exception, infoBean and the like views stay unchanged.
         NetAide.NetExceptionManager.showException(this.activity.context, e);
      }

      // This sits outside the try, so the progress dialog is dismissed after success, a refused
      // request or an exception alike.
      MDialogUtils.dismissProgressDialog();
   }
}
