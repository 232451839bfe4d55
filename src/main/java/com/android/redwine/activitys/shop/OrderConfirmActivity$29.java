/*
 * Background task that sends a Sales/confirm request for the current order. It hands the parsed
 * JSONResult to the activity's handler as message 2, where a success sets the order status to 3
 * and rebuilds the pages. An exception sends no message at all. The progress dialog is dismissed
 * on both paths.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class OrderConfirmActivity$29
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$29(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      HttpArgs localHttpArgs = new HttpArgs("Sales", "confirm");
      localHttpArgs.put("uid", UserInfoSaver.getUid());
      localHttpArgs.put("orderid", this.activity.infoBean.getId() + "");
      this.activity.handler.obtainMessage(2, new JSONResult(NetAide.getJSONByPara(localHttpArgs))).sendToTarget();
    }
    catch (Exception localException)
    {
      NetAide.NetExceptionManager.showException(this.activity.context, localException);
    }
    MDialogUtils.dismissProgressDialog();
  }
}
