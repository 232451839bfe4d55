/*
 * Dialog button listener that calls the activity's commitOrder and then dismisses the dialog, so
 * the commit starts before the dialog closes.
 */
package com.android.redwine.activitys.shop;

import android.content.DialogInterface;

class OrderConfirmActivity$27
  implements DialogInterface.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$27(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.commitOrder();
    paramDialogInterface.dismiss();
  }
}
