/*
 * Fetches the current user's account-binding status on a background thread. It sends a
 * "User"/"getbindstatus" request with the stored uid and parses the reply's "data" object into a
 * BindAccountInfoBean. The bean is stored on the activity, and then the activity's handler is
 * signalled with message 2.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class EndShopOrderDetailsNewActivity$26 implements Runnable {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$26(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getbindstatus");
         args.put("uid", UserInfoSaver.getUid());
         BindAccountInfoBean bindBean = MJsonUtils.getJsonBean(BindAccountInfoBean.class, (new JSONObject(NetAide.getJSONByPara(args))).getJSONObject("data"));
         this.activity.bindBean = bindBean;
         // The message is sent only after bindBean is assigned, so whatever handles message 2
         // reads the new bean.
         this.activity.handler.sendEmptyMessage(2);
      } catch (Exception e) {
         // A network or JSON failure leaves bindBean as it was, sends no message and is only
         // printed.
         e.printStackTrace();
      }

   }
}
