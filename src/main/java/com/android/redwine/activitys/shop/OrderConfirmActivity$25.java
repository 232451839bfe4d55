/*
 * Dialog button listener that calls the activity's cancelOrder and then dismisses the clicked
 * dialog. The button index is ignored.
 */
package com.android.redwine.activitys.shop;

import android.content.DialogInterface;

class OrderConfirmActivity$25
  implements DialogInterface.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$25(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.cancelOrder();
    paramDialogInterface.dismiss();
  }
}
