/*
 * Background task that loads the first page of comments, up to 15, for endSalesBean's id. It
 * stores them in dengList and sends message 4 so the handler can show them. Any exception is only
 * printed.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class EndShopOrderDetailsNewActivity$21 implements Runnable {
  final EndShopOrderDetailsNewActivity activity;

  EndShopOrderDetailsNewActivity$21(EndShopOrderDetailsNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getCommentList");
      args.put("uid", UserInfoSaver.getUid());
      args.put("pagenum", "1");
      args.put("pagesize", "15");
      args.put("goodsid", activity.endSalesBean.id + "");
      JSONObject jo = new JSONObject(NetAide.getJSONByPara(args));
      // dengList is replaced before the empty check, so a null or empty result still overwrites
      // the old list but sends no message.
      activity.dengList = MJsonUtils.getCommonList(DengCommentBean.class, jo);
      if (G.isListNullOrEmpty(activity.dengList)) return;
      // comments loaded, let the handler show them
      activity.handler.sendEmptyMessage(4);
    } catch(Exception e){
      e.printStackTrace();
    }
  }
}
