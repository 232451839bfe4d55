/*
 * Background task that places a single-goods order with isfight "1" through Sales/order_deal_goods
 * and then moves on to payment. It reads the quantity, coupon, invoice id, remark, address,
 * delivery type and storage label from the activity and sends one goods entry. On success it opens
 * MyShopOrderListActivity for duihuan orders. Otherwise it starts PayActivity with the returned
 * order number, id and deadline, and finishes. The commit button is made clickable again on every
 * outcome, and the progress dialog is dismissed last.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.text.TextUtils;

import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderConfirmActivity$30
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$30(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      // tv_nums is parsed even for paimai orders, so non-numeric text throws to the catch before
      // any request is sent.
      double d3 = Double.parseDouble(this.activity.tv_nums.getText().toString());
      double d2;
      // For paimai orders the quantity comes from pnums instead of the text field.
      if (this.activity.getIntent().getBooleanExtra("paimai", false)) {
        d2 = this.activity.pnums;
      } else {
        d2 = d3;
      }
      JSONArray localJSONArray = new JSONArray();
      HttpArgs localHttpArgs = new HttpArgs("Sales", "order_deal_goods");
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("id", this.activity.infoBean.getId());
      // buynums is sent as the text of a double; for example, 2 becomes "2.0".
      localJSONObject.put("buynums", String.valueOf(d2));
      // An empty or null packid is sent as "0".
      localJSONObject.put("packid", TextUtils.isEmpty(this.activity.infoBean.packid) ? "0" : this.activity.infoBean.packid);
      localJSONObject.put("isfight", "1");
      localJSONArray.put(localJSONObject);
      localHttpArgs.put("goodsids", localJSONArray.toString());
      localHttpArgs.put("uid", UserInfoSaver.getUid());
      // When no coupon is chosen, an empty couponid is sent.
      localHttpArgs.put("couponid", this.activity.choosedCoupon != null ? this.activity.choosedCoupon.id + "" : "");
      localHttpArgs.put("realname", this.activity.edit_name);
      localHttpArgs.put("cardno", this.activity.edit_cart);
      localHttpArgs.put("inid", this.activity.fapiaoId + "");
      localHttpArgs.put("remark", this.activity.et_remark);
      // A null defaultAddr throws here, so the request is never sent.
      localHttpArgs.put("addrid", this.activity.defaultAddr.id + "");
      if (this.activity.selectsendType != null) {
        localHttpArgs.put("sendtype", this.activity.selectsendType.sendtype + "");
      }
      // storagetype is "1" when the storage label contains the fixed resource string, and "2"
      // otherwise.
      localHttpArgs.put("storagetype", this.activity.tv_zc.getText().toString().indexOf(this.activity.getResources().getString(2131689820)) == -1 ? "2" : "1");
      localHttpArgs.put("order_source", this.activity.infoBean.isshopcar ? "1" : "0");
      JSONResult localJSONResult = new JSONResult(NetAide.getJSONByPara(localHttpArgs));
      if (localJSONResult.isSuccess())
      {
        JSONObject localJSONObject1 = localJSONResult.getObj().getJSONObject("data");
        // The payment fee is taken from getzhifuPayPrice only after the server has accepted the
        // order.
        double d1 = this.activity.getzhifuPayPrice();
        String str = localJSONObject1.getString("orderno");
        int k = localJSONObject1.getInt("orderid");
        if (this.activity.duihuan)
        {
          G.startActivity(this.activity.context, MyShopOrderListActivity.class);
        }
        else
        {
          // pay_last_time arrives in seconds and is stored in milliseconds; for example, 120
          // becomes 120000.
          this.activity.endtime = localJSONObject1.getLong("pay_last_time") * 1000L;
          this.activity.startActivity(new Intent(this.activity.context, PayActivity.class).putExtra("outTradeNo", str).putExtra("orderid", k).putExtra("fee", d1).putExtra("shopPay", true).putExtra("isfight", true).putExtra("goodsId", this.activity.infoBean.getId()).putExtra("shopName", this.activity.infoBean.getTitle()).putExtra("time", this.activity.endtime));
          this.activity.finish();
        }
      }
      else
      {
        G.toastInThread(this.activity.context, localJSONResult.getMsg());
      }
      // Reached after success and server failure; an exception re-enables it in the catch.
      this.activity.btn_commit.setClickable(true);
    }
    catch (Exception localException)
    {
      NetAide.NetExceptionManager.showException(this.activity.context, localException);
      this.activity.btn_commit.setClickable(true);
    }
    G.dismissProgressDialogInThread();
  }
}
