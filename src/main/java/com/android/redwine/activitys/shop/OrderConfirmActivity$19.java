/*
 * Loads the user's saved invoice details from "Sales"/"getReceiptInfo" into defaultFp, off the
 * main thread.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.Fapiao;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class OrderConfirmActivity$19 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$19(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Sales", "getReceiptInfo");
            httpArgs.put("uid", UserInfoSaver.getUid());
            this.this$0.defaultFp = MJsonUtils.getJsonBean(Fapiao.class, new JSONObject(NetAide.getJSONByPara(httpArgs)).getJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent after the try block, so the handler receives message 1 whether or not the fetch
        // succeeded; when it throws, defaultFp keeps its previous value.
        this.this$0.handler.sendEmptyMessage(1);
    }
}
