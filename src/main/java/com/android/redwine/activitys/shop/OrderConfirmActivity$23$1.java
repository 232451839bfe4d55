/*
 * Runnable that makes the same view clickable again, reaching the activity through the enclosing
 * request task's field.
 */
package com.android.redwine.activitys.shop;

class OrderConfirmActivity$23$1
  implements Runnable
{
  final OrderConfirmActivity$23 task;

  OrderConfirmActivity$23$1(OrderConfirmActivity$23 paramTask)
  {
    this.task = paramTask;
  }
  
  @Override
  public void run()
  {
    this.task.activity.findViewById(2131296466).setClickable(true);
  }
}
