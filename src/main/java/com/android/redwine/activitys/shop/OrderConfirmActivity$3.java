/*
 * Handler on the order confirmation screen that turns message codes from background tasks into UI
 * updates. Each what value selects one step: 0 fills the default address, 2 applies a confirm
 * result, 3 shows a dialog, 5 loads vouchers and the default address, and 6 and 8 rebuild the
 * pages. Code 9 applies the delivery and shipping types, -3 resets the voucher texts, and 100
 * opens the add-address screen. Codes 1 and 7 and any unlisted value do nothing. All work runs on
 * the handler's thread and reads and writes fields shared with the activity.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.redwine.beans.SendTypeBean;
import com.android.redwine.beans.ShipTypeBean;
import com.android.redwine.utils.AlertDialogUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

import java.util.Locale;

class OrderConfirmActivity$3
  extends Handler
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$3(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 0: 
      this.activity.setUpDefaultAddr();
      return;
    case 1: 
      return;
    case 2: 
      // Message 2 carries a JSONResult in obj, as sent by the confirm task; an obj of any other
      // type would throw here.
      JSONResult localJSONResult = (JSONResult)paramMessage.obj;
      if (localJSONResult.isSuccess())
      {
        // The status is stored before setUpPages so that the rebuilt pages reflect the confirmed
        // order.
        this.activity.infoBean.setStatus(3);
        this.activity.setUpPages();
      }
      else
      {
        G.toast(this.activity.context, localJSONResult.getMsg());
      }
      return;
    case 3: 
      this.activity.showDialog();
      return;
    case 5: 
      // Vouchers are fetched only for ordinary orders, where neither the duihuan flag nor the
      // paimai intent extra is set. The default address is fetched in every case.
      if ((!this.activity.duihuan) && (!this.activity.getIntent().getBooleanExtra("paimai", false))) {
        this.activity.getDefaultVouchers();
      }
      this.activity.getDefaultAddress();
      return;
    case 6: 
      this.activity.isOrder = true;
      this.activity.setUpPages();
      return;
    case 7: 
      return;
    case 8: 
      this.activity.setUpPages();
      return;
    case 9: 
      // rebuild the delivery type names and apply the selected delivery type
      this.activity.sendNamelist.clear();
      // The names list is cleared above so that repeated message 9 deliveries do not append
      // duplicate names.
      if (!G.isListNullOrEmpty(this.activity.sendTypelist))
      {
        // When there is exactly one delivery type, it is chosen no matter what selectPostion
        // holds.
        if (this.activity.sendTypelist.size() == 1)
        {
          this.activity.selectsendType = this.activity.sendTypelist.get(0);
          this.activity.tv_kd.setText(this.activity.selectsendType.name);
          this.activity.sendNamelist.add(this.activity.selectsendType.name);
          // The fee is rounded to two decimals by formatting with Locale.US, whose dot separator
          // Double.parseDouble accepts. For example, 12.3456 becomes "12.35" and then 12.35.
          this.activity.kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", this.activity.selectsendType.value));
          this.activity.resetPriceInfo();
        }
        else
        {
          for (SendTypeBean localSendTypeBean : this.activity.sendTypelist)
          {
            this.activity.sendNamelist.add(localSendTypeBean.name);
          }
          // With several types, the saved index is reused only while it is in range. Otherwise the
          // selection, label and fee keep their earlier values.
          if (this.activity.selectPostion < this.activity.sendTypelist.size())
          {
            this.activity.selectsendType = this.activity.sendTypelist.get(this.activity.selectPostion);
            this.activity.tv_kd.setText(this.activity.selectsendType.name);
            this.activity.kuaiDiCoust = Double.parseDouble(String.format(Locale.US, "%.2f", this.activity.selectsendType.value));
            this.activity.resetPriceInfo();
          }
        }
      }
      else
      {
        // With no delivery types, the label shows a fixed resource string and the fee is left
        // unchanged.
        this.activity.tv_kd.setText(this.activity.getResources().getString(2131690112));
      }
      this.activity.shipNamelist.clear();
      if (!G.isListNullOrEmpty(this.activity.shipTypeList))
      {
        for (ShipTypeBean localShipTypeBean : this.activity.shipTypeList)
        {
          // selectShipBean is overwritten on each pass, so after the loop it holds the last ship
          // type.
          this.activity.selectShipBean = localShipTypeBean;
          this.activity.shipNamelist.add(localShipTypeBean.title);
          // Tips are considered only when changeNumsShow is set, but names are still collected for
          // every entry.
          if (!this.activity.changeNumsShow) {
            continue;
          }
          if (!this.activity.infoBean.isshopcar)
          {
            // For a non-cart order, a tip dialog opens for each ship type that has both tip
            // fields, as long as the label equals the literal and SellType is not 9.
            if (G.isEmpty(localShipTypeBean.tip_title)
                || G.isEmpty(localShipTypeBean.tip_msg)
                || !this.activity.tv_zc.getText().toString().equals("立即发货")
                || this.activity.infoBean.SellType == 9) {
              continue;
            }
            new AlertDialogUtils(null).showOneBtDialog(this.activity, localShipTypeBean.tip_title, localShipTypeBean.tip_msg);
          }
          else
          {
            // for shopping cart orders the tip is only shown once
            if (this.activity.dialogCount != 0
                || G.isEmpty(localShipTypeBean.tip_title)
                || G.isEmpty(localShipTypeBean.tip_msg)
                || !this.activity.tv_zc.getText().toString().equals("立即发货")) {
              continue;
            }
            // dialogCount is raised before the dialog opens, so later entries and later message 9
            // deliveries fail the zero check.
            this.activity.dialogCount++;
            new AlertDialogUtils(null).showOneBtDialog(this.activity, localShipTypeBean.tip_title, localShipTypeBean.tip_msg);
          }
        }
      }
      return;
    case  -3: 
      G.look("-----------------3");
      this.activity.tv_djqtitle.setText(this.activity.getResources().getString(2131690183));
      this.activity.tv_djq.setText(this.activity.getResources().getString(2131690182));
      return;
    case 100: 
      this.activity.startActivity(new Intent(this.activity.context, AddShopAddressActivity.class));
      return;
    }
  }
}
