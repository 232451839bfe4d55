/*
 * Click listener that only dismisses the AlertDialog supplied at construction. The clicked view is
 * ignored and no other state changes.
 */
package com.android.redwine.activitys.shop;

import android.support.v7.app.AlertDialog;
import android.view.View;

class OrderConfirmActivity$33
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;
  final AlertDialog alertDialog;

  OrderConfirmActivity$33(OrderConfirmActivity paramOrderConfirmActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramOrderConfirmActivity;
    this.alertDialog = paramAlertDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.alertDialog.dismiss();
  }
}
