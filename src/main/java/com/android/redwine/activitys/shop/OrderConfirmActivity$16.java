/*
 * Fetches the coupons usable for this order from the "Sales"/"getNewCouponList" service off the
 * main thread and stores the parsed PartyCardInfoBean list in the activity's list field. When that
 * list is non-empty, it posts a Runnable that shows the coupon count. Shopping-cart orders send
 * getids() as goodsid, while single-item orders send a one-element JSON array with id, buynums,
 * price and packid. Any failure is printed and the handler receives message -3.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderConfirmActivity$16 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$16(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        NetAide.HttpArgs httpArgs;
        JSONArray array;
        JSONObject ja;
        Object valueOf;
        try {
            // When the "paimai" intent extra is true, buynums is fixed at 1 instead of the text in
            // tv_nums.
            boolean paimai = this.this$0.getIntent().getBooleanExtra("paimai", false);
            // Cart orders send getids() as goodsid and post OrderConfirmActivity$16$2 on success.
            // The method returns at the end of this branch either way, so the single-item request
            // below never runs for them.
            if (this.this$0.infoBean.isshopcar) {
                httpArgs = new NetAide.HttpArgs("Sales", "getNewCouponList");
                httpArgs.put("uid", UserInfoSaver.getUid());
                array = new JSONArray();
                ja = new JSONObject();
                ja.put("id", this.this$0.infoBean.goodsid + "");
                valueOf = paimai ? Integer.valueOf(1) : this.this$0.tv_nums.getText().toString();
                ja.put("buynums", valueOf);
                ja.put("price", this.this$0.infoBean.getPrice());
                ja.put("packid", this.this$0.infoBean.packid);
                array.put(ja);
                httpArgs.put("goodsid", this.this$0.getids());
                httpArgs.put("SellType", this.this$0.infoBean.SellType + "");
                this.this$0.list = MJsonUtils.getCommonList(PartyCardInfoBean.class, new JSONObject(NetAide.getJSONByPara(httpArgs)));
                if (!G.isListNullOrEmpty(this.this$0.list)) {
                    this.this$0.handler.post(new OrderConfirmActivity$16$2(this));
                    return;
                }
                return;
            }
            BaseShopOrderInfoBean orderInfo = this.this$0.infoBean;
            if (!G.isEmpty(this.this$0.tv_nums)) {
                Integer.parseInt(this.this$0.tv_nums.getText().toString());
            }
            this.this$0.infoBean.getPrice();
            httpArgs = new NetAide.HttpArgs("Sales", "getNewCouponList");
            httpArgs.put("uid", UserInfoSaver.getUid());
            array = new JSONArray();
            ja = new JSONObject();
            ja.put("id", this.this$0.infoBean.goodsid + "");
            valueOf = paimai ? Integer.valueOf(1) : this.this$0.tv_nums.getText().toString();
            ja.put("buynums", valueOf);
            ja.put("price", this.this$0.infoBean.getPrice());
            ja.put("packid", this.this$0.infoBean.packid);
            array.put(ja);
            // The single-item goodsid is the array serialized as a string, for example
            // [{"id":"12","buynums":"2","price":...,"packid":...}].
            httpArgs.put("goodsid", array.toString());
            httpArgs.put("SellType", this.this$0.infoBean.SellType + "");
            this.this$0.list = MJsonUtils.getCommonList(PartyCardInfoBean.class, new JSONObject(NetAide.getJSONByPara(httpArgs)));
            // An empty or null result leaves the coupon views as they were.
            if (!G.isListNullOrEmpty(this.this$0.list)) {
                this.this$0.handler.post(new OrderConfirmActivity$16$1(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network errors, JSON parsing errors and a non-numeric quantity all end here as
            // message -3.
            this.this$0.handler.sendEmptyMessage(-3);
        }
    }
}
