/*
 * Fetches the user's default shipping address from "Sales"/"getDefaultAddr" and stores its "data"
 * object as defaultAddr, then sends message 0 to loadHandler. Any failure, such as a response
 * without "data", sends message 100 instead, so the handler learns the outcome either way.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class OrderConfirmActivity$18 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$18(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Sales", "getDefaultAddr");
            httpArgs.put("uid", UserInfoSaver.getUid());
            this.this$0.defaultAddr = MJsonUtils.getJsonBean(ShopAddressInfoBean.class, new JSONObject(NetAide.getJSONByPara(httpArgs)).getJSONObject("data"));
            this.this$0.loadHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            this.this$0.loadHandler.sendEmptyMessage(100);
            e.printStackTrace();
        }
    }
}
