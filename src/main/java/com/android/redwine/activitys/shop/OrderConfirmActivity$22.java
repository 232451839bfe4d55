/*
 * Runnable that disables clicks on one view of the owning activity, which it finds by its resource
 * id.
 */
package com.android.redwine.activitys.shop;

class OrderConfirmActivity$22
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$22(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.findViewById(2131296466).setClickable(false);
  }
}
