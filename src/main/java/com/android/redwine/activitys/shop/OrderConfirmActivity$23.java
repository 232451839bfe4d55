/*
 * Background task that sends a remandApply request for the current order and reports the outcome.
 * It builds Sales/remandApply arguments from the stored uid and the order id, then parses the
 * reply as a JSONResult. It passes either a fixed resource string or the server message to
 * G.toastInThread. Whatever the outcome, it then posts OrderConfirmActivity$23$1 to the activity's
 * handler.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class OrderConfirmActivity$23
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$23(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      HttpArgs localHttpArgs = new HttpArgs("Sales", "remandApply");
      localHttpArgs.put("uid", UserInfoSaver.getUid());
      localHttpArgs.put("orderid", this.activity.infoBean.getId() + "");
      JSONResult localJSONResult = new JSONResult(NetAide.getJSONByPara(localHttpArgs));
      if (localJSONResult.isSuccess()) {
        G.toastInThread(this.activity.context, this.activity.getResources().getString(2131689677));
      } else {
        G.toastInThread(this.activity.context, localJSONResult.getMsg());
      }
    }
    catch (Exception localException) {
      // Network and parsing exceptions end here, so the handler post below still runs after a
      // failure.
      NetAide.NetExceptionManager.showException(this.activity.context, localException);
    }
    // re-enable the button on the UI thread
    this.activity.handler.post(new OrderConfirmActivity$23$1(this));
  }
}
