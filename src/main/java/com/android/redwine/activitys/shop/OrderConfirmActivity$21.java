/*
 * Runnable that, when run, calls confirmReceive on the OrderConfirmActivity it was constructed
 * with.
 */
package com.android.redwine.activitys.shop;

class OrderConfirmActivity$21
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$21(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.confirmReceive();
  }
}
