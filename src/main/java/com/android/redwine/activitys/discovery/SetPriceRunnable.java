/*
 * Submits the auction price for the current user with a blocking network call. On success, it
 * opens AuctionOrderActivity with an order bean priced at the curMaxPrice the server returns. A
 * rejected request toasts the server message, and any exception toasts a generic failure; both go
 * through toastInThread. The progress dialog is dismissed after success, rejection or a caught
 * exception.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;

import com.android.redwine.activitys.new0808.AuctionOrderActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class SetPriceRunnable implements Runnable {
    final AuctionNewDetailsActivity activity;
    SetPriceRunnable(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void run () {
        try {
            HttpArgs args = new HttpArgs("Weipai", "setWeipaiNewPrice");
            args.put("pid", "" + activity.infoBean.getId());
            args.put("uid", UserInfoSaver.getUid());
            args.put("goodsid", activity.infoBean.getGoodsid());
            // retain is "1" while now_price is below reserve_price (80 against a reserve of 100,
            // for example) and "0" once it reaches the reserve.
            args.put("retain", activity.infoBean.now_price < activity.infoBean.reserve_price ? "1" : "0");
            JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
            if (result.isSuccess()) {
                // curMaxPrice is stored on the activity first and serves as both price and unit
                // price of the order bean.
                activity.curMaxPrice = result.getObj().getJSONObject("data").getDouble("curMaxPrice");
                BaseShopOrderInfoBean infoBean2 = new BaseShopOrderInfoBean();
                infoBean2.setPrice(activity.curMaxPrice);
                infoBean2.setId("" + activity.infoBean.getGoodsid());
                infoBean2.setCapacity(activity.infoBean.Volume);
                infoBean2.CanStorage = activity.infoBean.CanStorage;
                infoBean2.setUnitPrice(activity.curMaxPrice);
                infoBean2.setStatus(-2);
                infoBean2.bottle = activity.infoBean.bottle;
                infoBean2.is_real = activity.infoBean.is_real;
                // parseInt throws if goodsid is not numeric; that lands in the catch and shows the
                // failure toast.
                infoBean2.setWineId(Integer.parseInt(activity.infoBean.getGoodsid()));
                infoBean2.setTitle(activity.infoBean.getName());
                // Same mapping as the confirm-buy path: Type 0 gives is_sipai 2 and Type 1 gives
                // 1.
                if (activity.infoBean.Type == 0) {
                    infoBean2.is_sipai = 2;
                }
                if (activity.infoBean.Type == 1) {
                    infoBean2.is_sipai = 1;
                }
                infoBean2.setPromotionImage(activity.infoBean.getCover());
                // pnums comes from the activity's state, not from this request.
                activity.startActivity(new Intent(activity.context, AuctionOrderActivity.class).putExtra("infoBean", infoBean2).putExtra("paimai",
                        true).putExtra("pnums", activity.pnums));
            } else {
                G.toastInThread(activity.context, result.getMsg());
            }
        } catch (Exception e) {
            G.toastInThread(activity.context, "提交失败，请重试");
        }
        MDialogUtils.dismissProgressDialog();
    }
}
