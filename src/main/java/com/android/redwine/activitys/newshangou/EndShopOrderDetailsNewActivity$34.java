/*
 * Loads the goods details on a background thread, only when UserInfoSaver.getApi() is 1 or duihuan
 * is set. It sends "Sales"/"salesdetail" with endSalesBean's id and the uid. The reply's data is
 * parsed into a ShopOrderInfoBean that replaces activity.infoBean, and then handler message 1 is
 * sent.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Activity;

import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class EndShopOrderDetailsNewActivity$34 implements Runnable {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$34(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         // For example, an api value of 2 with duihuan false loads nothing and sends no message,
         // so infoBean keeps its previous value.
         if(UserInfoSaver.getApi() == 1 || this.activity.duihuan) {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "salesdetail");
            String goodsId = "" + this.activity.endSalesBean.id;
            args.put("goodsid", goodsId);
            String uid = UserInfoSaver.getUid();
            args.put("uid", uid);
            StringBuilder responseLog = (new StringBuilder()).append("3333333333333333333 ");
            // This reply is only logged. The bean is parsed from the reply of the call made at the
            // JSONObject line below.
            String response = NetAide.getJSONByPara(args);
            String responseText = responseLog.append(response).toString();
            G.look(responseText);
            Class<ShopOrderInfoBean> beanClass = ShopOrderInfoBean.class;
            JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
            ShopOrderInfoBean infoBean = MJsonUtils.getJsonBean(beanClass, json.getJSONObject("data"));
            // infoBean is replaced before message 1 is sent, so the code handling that message
            // reads the new details.
            this.activity.infoBean = infoBean;
            StringBuilder limitLog = (new StringBuilder()).append("3333333333333333333 infoBean.limited_buy: ");
            String limitText = limitLog.append(this.activity.infoBean.limited_buy).toString();
            G.look(limitText);
            this.activity.handler.sendEmptyMessage(1);
         }
      } catch (Exception e) {
         Activity context = this.activity.context;
         NetAide.NetExceptionManager.showException(context, e);
      }

   }
}
