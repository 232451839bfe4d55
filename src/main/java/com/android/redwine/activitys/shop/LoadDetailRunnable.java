/*
 * Reloads the product detail from the server and replaces outer.infoBean with the parsed "data"
 * object. It then sends message 1 so DetailsHandler rebuilds the page from the new bean.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class LoadDetailRunnable implements Runnable {
    final ShopOrderDetailsNewActivity outer;

    LoadDetailRunnable(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            // The request is made only when the API setting is 1 or the page is in duihuan mode;
            // otherwise nothing is loaded and no message is sent.
            if (UserInfoSaver.getApi() == 1 || outer.duihuan) {
                NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "salesdetail");
                args.put("goodsid", outer.infoBean.id + "");
                args.put("uid", UserInfoSaver.getUid());
                String getStr = NetAide.getJSONByPara(args);
                JSONObject joAll = new JSONObject(getStr);
                // The goodsid for this request was taken from the old bean, which is replaced here
                // before the UI is notified.
                outer.infoBean = MJsonUtils.getJsonBean(ShopOrderInfoBean.class,
                        joAll.getJSONObject("data"));
                outer.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Failures go to the shared network exception display rather than being swallowed.
            NetAide.NetExceptionManager.showException(outer.context, e);
        }
    }
}
