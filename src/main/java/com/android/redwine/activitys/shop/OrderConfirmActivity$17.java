/*
 * Loads delivery options and freight for the current address from "Sales"/"getFreights" off the
 * main thread. Each request carries the user id, the goods, the province, city and district of
 * defaultAddr, storagetype and CanStorage. Cart orders pass getids() with type "0", while single
 * items pass a one-element JSON array plus a type code chosen from the order kind. The deliver and
 * shiptype lists of the parsed NewFreightBean replace sendTypelist and shipTypeList, ll_zc is
 * shown or hidden according to CanStorage, and loadHandler receives message 9. defaultAddr must
 * already be set, because its fields are read directly.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.NewFreightBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

class OrderConfirmActivity$17 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$17(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            NetAide.HttpArgs ha;
            // The four lists are emptied first, so options from an earlier address or quantity do
            // not linger: new lists take their place (the main thread may be looping over the old).
            if (!G.isListNullOrEmpty(this.this$0.sendTypelist)) {
                this.this$0.sendTypelist = new CopyOnWriteArrayList();
            }
            if (!G.isListNullOrEmpty(this.this$0.sendNamelist)) {
                this.this$0.sendNamelist = new CopyOnWriteArrayList();
            }
            if (!G.isListNullOrEmpty(this.this$0.shipTypeList)) {
                this.this$0.shipTypeList = new CopyOnWriteArrayList();
            }
            if (!G.isListNullOrEmpty(this.this$0.shipNamelist)) {
                this.this$0.shipNamelist = new CopyOnWriteArrayList();
            }
            String type;
            if (this.this$0.infoBean.isshopcar) {
                ha = new NetAide.HttpArgs("Sales", "getFreights");
                ha.put("uid", UserInfoSaver.getUid());
                ha.put("goodsid", this.this$0.getids());
                ha.put("provinceid", this.this$0.defaultAddr.provinceid);
                ha.put("cityid", this.this$0.defaultAddr.cityid);
                ha.put("disid", this.this$0.defaultAddr.disid);
                ha.put("type", "0");
                ha.put("storagetype", this.this$0.storagetype + "");
                ha.put("CanStorage", this.this$0.infoBean.CanStorage + "");
            } else {
                ha = new NetAide.HttpArgs("Sales", "getFreights");
                ha.put("uid", UserInfoSaver.getUid());
                // Auction ("paimai") orders always send 1 as buynums; any other order sends the
                // text of tv_nums.
                boolean paimai = this.this$0.getIntent().getBooleanExtra("paimai", false);
                JSONArray array = new JSONArray();
                JSONObject ja = new JSONObject();
                ja.put("id", this.this$0.infoBean.goodsid + "");
                ja.put("bottle", this.this$0.infoBean.bottle + "");
                ja.put("price", this.this$0.infoBean.getPrice());
                ja.put("volume", this.this$0.infoBean.Capacity + "");
                Object valueOf = paimai ? Integer.valueOf(1) : this.this$0.tv_nums.getText().toString();
                ja.put("buynums", valueOf);
                array.put(ja);
                ha.put("goodsid", array.toString());
                ha.put("provinceid", this.this$0.defaultAddr.provinceid);
                ha.put("cityid", this.this$0.defaultAddr.cityid);
                ha.put("disid", this.this$0.defaultAddr.disid);
                ha.put("storagetype", this.this$0.storagetype + "");
                ha.put("CanStorage", this.this$0.infoBean.CanStorage + "");
                // The first matching rule wins, checked in this order: duihuan gives "2",
                // infoBean.type 4 gives "3", paimai with is_sipai 1 gives "1", type 14 gives "4",
                // SellType 9 gives "5", paimai with is_sipai 2 gives "6", type 15 gives "7", and
                // anything else gives "0". For example, a duihuan order whose type is also 4 still
                // sends "2".
                if (this.this$0.duihuan) {
                    type = "2";
                } else if (this.this$0.infoBean.type == 4) {
                    type = "3";
                } else if (this.this$0.getIntent().getBooleanExtra("paimai", false) && this.this$0.infoBean.is_sipai == 1) {
                    type = "1";
                } else if (this.this$0.infoBean.type == 14) {
                    type = "4";
                } else if (this.this$0.infoBean.SellType == 9) {
                    type = "5";
                } else if (this.this$0.getIntent().getBooleanExtra("paimai", false) && this.this$0.infoBean.is_sipai == 2) {
                    type = "6";
                } else if (this.this$0.infoBean.type == 15) {
                    type = "7";
                } else {
                    type = "0";
                }
                ha.put("type", type);
            }
            // Only the response's "data" object is parsed into freightBean. A response without
            // "data" throws into the catch, so loadHandler does not receive message 9.
            this.this$0.freightBean = MJsonUtils.getJsonBean(NewFreightBean.class, new JSONResult(NetAide.getJSONByPara(ha)).getObj().getJSONObject("data"));
            if (this.this$0.freightBean != null) {
                G.look("NetAide.getJSONByPara(ha): " + NetAide.getJSONByPara(ha));
                this.this$0.sendTypelist = this.this$0.freightBean.deliver;
                this.this$0.shipTypeList = this.this$0.freightBean.shiptype;
                // CanStorage is read directly from the "data" object of another getFreights call
                // made with the same arguments.
                final int CanStorage = new JSONResult(NetAide.getJSONByPara(ha)).getObj().getJSONObject("data").getInt("CanStorage");
                G.look("CanStorage: " + CanStorage);
                this.this$0.runOnUiThread(new OrderConfirmActivity$17$1(this, CanStorage));
            }
            // Sent whenever the response parses, even when freightBean is null and the lists were
            // only cleared.
            this.this$0.loadHandler.sendEmptyMessage(9);
        } catch (Exception e) {
            G.look("e.toString:  " + e.toString());
            // Failures are only logged, and neither handler receives a message about them.
            e.printStackTrace();
        }
    }
}
