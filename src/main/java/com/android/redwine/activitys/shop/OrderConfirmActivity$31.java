/*
 * Background task that places an order with isfight "0" through Sales/order_deal_goods and then
 * opens payment. It takes one of two paths depending on infoBean.isshopcar. The single-goods path
 * builds one entry from the quantity field, and the cart path builds one entry per item in the
 * shangouadapter and miaofaadapter data. Both paths read the shared coupon, invoice, remark,
 * address, delivery type and storage label. On success they either open MyShopOrderListActivity
 * for duihuan orders, or set AppContants.PAIMAI, start PayActivity and finish. A reply status of 2
 * sends message 3 to the handler instead of showing a toast. Clicks are restored and the progress
 * dialog is dismissed on every outcome.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.text.TextUtils;

import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderConfirmActivity$31
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$31(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      if (!this.activity.infoBean.isshopcar)
      {
        // The quantity is parsed before the paimai check, so unreadable text throws to the catch
        // even for paimai orders.
        double d3 = Double.parseDouble(this.activity.tv_nums.getText().toString());
        double d1;
        if (this.activity.getIntent().getBooleanExtra("paimai", false)) {
          d1 = this.activity.pnums;
        } else {
          d1 = d3;
        }
        JSONArray localJSONArray = new JSONArray();
        HttpArgs localHttpArgs = new HttpArgs("Sales", "order_deal_goods");
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("id", this.activity.infoBean.getId());
        // The quantity is sent as the text of a double; for example, 3 becomes "3.0".
        localJSONObject.put("buynums", String.valueOf(d1));
        localJSONObject.put("packid", TextUtils.isEmpty(this.activity.infoBean.packid) ? "0" : this.activity.infoBean.packid);
        localJSONObject.put("isfight", "0");
        localJSONArray.put(localJSONObject);
        localHttpArgs.put("uid", UserInfoSaver.getUid());
        localHttpArgs.put("goodsids", localJSONArray.toString());
        localHttpArgs.put("couponid", this.activity.choosedCoupon != null ? this.activity.choosedCoupon.id + "" : "");
        // Only this single-goods path adds the t argument.
        localHttpArgs.put("t", "1");
        localHttpArgs.put("realname", this.activity.edit_name);
        localHttpArgs.put("cardno", this.activity.edit_cart);
        localHttpArgs.put("inid", this.activity.fapiaoId + "");
        localHttpArgs.put("remark", this.activity.et_remark);
        // A null defaultAddr throws here, before the request is made.
        localHttpArgs.put("addrid", this.activity.defaultAddr.id + "");
        if (this.activity.selectsendType != null) {
          localHttpArgs.put("sendtype", this.activity.selectsendType.sendtype + "");
        }
        localHttpArgs.put("storagetype", this.activity.tv_zc.getText().toString().indexOf(this.activity.getResources().getString(2131689820)) == -1 ? "2" : "1");
        // isshopcar is false on this path, so order_source is always "0".
        localHttpArgs.put("order_source", this.activity.infoBean.isshopcar ? "1" : "0");
        JSONResult localJSONResult = new JSONResult(NetAide.getJSONByPara(localHttpArgs));
        if (localJSONResult.isSuccess())
        {
          JSONObject localJSONObject1 = localJSONResult.getObj().getJSONObject("data");
          // This is the fee before delivery: totalPrice minus the voucher, set to 0.1 when the
          // result is negative and otherwise passed through Utils.getTwoDoulbe. For example, a
          // total of 50 with a voucher of 60 gives 0.1, and getKdFei is added on top when the
          // intent is built.
          double d2 = this.activity.totalPrice - this.activity.getYouHuiQuan() < 0.0D ? 0.1D : Utils.getTwoDoulbe(this.activity.totalPrice - this.activity.getYouHuiQuan());
          String str = localJSONObject1.getString("orderno");
          int k = localJSONObject1.getInt("orderid");
          if (this.activity.duihuan)
          {
            G.startActivity(this.activity.context, MyShopOrderListActivity.class);
          }
          else
          {
            AppContants.PAIMAI = true;
            // pay_last_time arrives in seconds and is stored in milliseconds; for example, 300
            // becomes 300000.
            this.activity.endtime = localJSONObject1.getLong("pay_last_time") * 1000L;
            this.activity.startActivity(new Intent(this.activity.context, PayActivity.class).putExtra("isPaiMai", false).putExtra("outTradeNo", str).putExtra("orderid", k).putExtra("fee", d2 + this.activity.getKdFei()).putExtra("shopPay", true).putExtra("shopName", this.activity.infoBean.getTitle()).putExtra("time", this.activity.endtime));
            this.activity.finish();
          }
        }
        else if (localJSONResult.getStatus() == 2)
        {
          // Status 2 is routed to message 3, which calls showDialog on the handler's thread
          // instead of showing the server message.
          this.activity.handler.sendEmptyMessage(3);
        }
        else
        {
          G.toastInThread(this.activity.context, localJSONResult.getMsg());
        }
        // This line is reached after success, after status 2 and after any other failure;
        // exceptions are handled in the catch instead.
        this.activity.btn_commit.setClickable(true);
      }
      else
      {
        // shopping cart order: one entry per cart item
        ArrayList localArrayList = new ArrayList();
        // Items from shangouadapter come first, then those from miaofaadapter. An empty combined
        // list still sends a request with an empty goodsids array.
        localArrayList.addAll(this.activity.shangouadapter.getData());
        localArrayList.addAll(this.activity.miaofaadapter.getData());
        JSONArray localJSONArray = new JSONArray();
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext())
        {
          ShopCarGoodsBean localShopCarGoodsBean = (ShopCarGoodsBean)localIterator.next();
          JSONObject localJSONObject = new JSONObject();
          // Each cart item sends its own goods id, quantity and pack id exactly as the bean
          // returns them; no defaults are applied on this path.
          localJSONObject.put("id", localShopCarGoodsBean.getGoods_id());
          localJSONObject.put("buynums", localShopCarGoodsBean.getBuynums());
          localJSONObject.put("packid", localShopCarGoodsBean.getPack_id());
          localJSONObject.put("packid", localShopCarGoodsBean.getPack_id());
          localJSONObject.put("isfight", "0");
          localJSONArray.put(localJSONObject);
        }
        HttpArgs localHttpArgs = new HttpArgs("Sales", "order_deal_goods");
        localHttpArgs.put("uid", UserInfoSaver.getUid());
        localHttpArgs.put("goodsids", localJSONArray.toString());
        if (this.activity.selectsendType != null) {
          localHttpArgs.put("sendtype", this.activity.selectsendType.sendtype + "");
        }
        localHttpArgs.put("storagetype", this.activity.tv_zc.getText().toString().indexOf(this.activity.getResources().getString(2131689820)) == -1 ? "2" : "1");
        // isbill is "0" when fapiaoId is 0 and "1" otherwise, and the id itself is sent on the
        // next line.
        localHttpArgs.put("isbill", this.activity.fapiaoId == 0 ? "0" : "1");
        localHttpArgs.put("inid", this.activity.fapiaoId + "");
        localHttpArgs.put("couponid", this.activity.choosedCoupon != null ? this.activity.choosedCoupon.id + "" : "");
        // isshopcar is true on this path, so order_source is always "1".
        localHttpArgs.put("order_source", this.activity.infoBean.isshopcar ? "1" : "0");
        localHttpArgs.put("remark", this.activity.et_remark);
        // Unlike the single-goods path, no realname or cardno is sent.
        localHttpArgs.put("addrid", this.activity.defaultAddr.id + "");
        JSONResult localJSONResult = new JSONResult(NetAide.getJSONByPara(localHttpArgs));
        if (localJSONResult.isSuccess())
        {
          JSONObject localJSONObject1 = localJSONResult.getObj().getJSONObject("data");
          // The cart fee comes from the server's cost field rather than from local prices, and
          // shopName is passed as empty.
          double d2 = localJSONObject1.getDouble("cost");
          String str1 = localJSONObject1.getString("orderno");
          int k = localJSONObject1.getInt("orderid");
          if (this.activity.duihuan)
          {
            G.startActivity(this.activity.context, MyShopOrderListActivity.class);
          }
          else
          {
            AppContants.PAIMAI = true;
            // pay_last_time arrives in seconds and is converted to milliseconds before it is
            // passed as the time extra.
            this.activity.endtime = localJSONObject1.getLong("pay_last_time") * 1000L;
            this.activity.startActivity(new Intent(this.activity.context, PayActivity.class).putExtra("isPaiMai", false).putExtra("outTradeNo", str1).putExtra("orderid", k).putExtra("fee", d2).putExtra("shopPay", true).putExtra("shopName", "").putExtra("time", this.activity.endtime));
            this.activity.finish();
          }
        }
        else if (localJSONResult.getStatus() == 2)
        {
          this.activity.handler.sendEmptyMessage(3);
        }
        else
        {
          G.toastInThread(this.activity.context, localJSONResult.getMsg());
        }
        this.activity.btn_commit.setClickable(true);
      }
    }
    catch (Exception localException)
    {
      // Exceptions from either path land here, including JSON lookups on a reply that lacks data,
      // orderno, orderid or pay_last_time.
      NetAide.NetExceptionManager.showException(this.activity.context, localException);
      this.activity.btn_commit.setClickable(true);
    }
    // This runs after the try or the catch, on every path.
    G.dismissProgressDialogInThread();
  }
}
