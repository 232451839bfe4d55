/*
 * Dialog button listener that only dismisses the clicked dialog, whatever button index it
 * receives, so choosing it leaves the order as it was.
 */
package com.android.redwine.activitys.shop;

import android.content.DialogInterface;

class OrderConfirmActivity$26
  implements DialogInterface.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$26(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
