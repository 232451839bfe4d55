/*
 * Click listener for a button inside an AlertDialog. It opens BuyTuTouActivity through
 * G.startActivity and then dismisses the dialog it was constructed with, so the new screen starts
 * before the dialog closes.
 */
package com.android.redwine.activitys.shop;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.redwine.activitys.newshangou.BuyTuTouActivity;
import com.android.redwine.utils.G;

class OrderConfirmActivity$32
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;
  final AlertDialog alertDialog;

  OrderConfirmActivity$32(OrderConfirmActivity paramOrderConfirmActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramOrderConfirmActivity;
    this.alertDialog = paramAlertDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    G.startActivity(this.activity, BuyTuTouActivity.class);
    this.alertDialog.dismiss();
  }
}
