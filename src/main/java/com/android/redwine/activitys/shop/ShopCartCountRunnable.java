/*
 * Fetches the user's cart item count and invalid-status flag, stores them on the activity and asks
 * DetailsHandler to update the cart badge.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class ShopCartCountRunnable implements Runnable {
    final ShopOrderDetailsNewActivity outer;

    ShopCartCountRunnable(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("ShoppingCart", "count_buynums");
            args.put("uid", UserInfoSaver.getUid());
            String jsonStr = NetAide.getJSONByPara(args);
            JSONObject jo = new JSONObject(jsonStr);
            // Both values come from the same "data" object. A missing key throws, and then message
            // 100 is not sent.
            outer.shopingcarnums = jo.getJSONObject("data").getInt("buynums");
            outer.invalidStatus = jo.getJSONObject("data").getBoolean("invalidStatus");
            outer.handler.sendEmptyMessage(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not the request succeeded; DetailsHandler has no case for -1.
        outer.handler.sendEmptyMessage(-1);
    }
}
