/*
 * Background task that asks the server to delete the current order through Sales/delOrder. On
 * success it shows a fixed resource message, broadcasts MyShopOrderFragment.deleteOrder with the
 * order id under the "orderId" extra, and finishes the activity. On a server failure it shows the
 * returned message and the activity stays open.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;

import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

class OrderConfirmActivity$24
  implements Runnable
{
  final OrderConfirmActivity activity;

  OrderConfirmActivity$24(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      HttpArgs localHttpArgs = new HttpArgs("Sales", "delOrder");
      localHttpArgs.put("uid", UserInfoSaver.getUid());
      localHttpArgs.put("orderid", this.activity.infoBean.getId() + "");
      JSONResult localJSONResult = new JSONResult(NetAide.getJSONByPara(localHttpArgs));
      if (localJSONResult.isSuccess())
      {
        G.toastInThread(this.activity.context, this.activity.getResources().getString(2131689676));
        // The broadcast is sent before finish, while infoBean still supplies the id.
        this.activity.sendBroadcast(new Intent(MyShopOrderFragment.deleteOrder).putExtra("orderId", this.activity.infoBean.getId()));
        this.activity.finish();
      }
      else
      {
        G.toastInThread(this.activity.context, localJSONResult.getMsg());
      }
    }
    catch (Exception localException)
    {
      // After an exception the activity stays open, and no view state is changed here.
      NetAide.NetExceptionManager.showException(this.activity.context, localException);
    }
  }
}
