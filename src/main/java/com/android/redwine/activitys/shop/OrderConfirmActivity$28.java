/*
 * Dialog button listener that only dismisses the clicked dialog, whatever button index it
 * receives, so the order is left as it was.
 */
package com.android.redwine.activitys.shop;

import android.content.DialogInterface;

class OrderConfirmActivity$28
  implements DialogInterface.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$28(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
