/*
 * Task that loads the user's account binding status. It posts User/getbindstatus with the uid and
 * maps the response's data object into a BindAccountInfoBean stored in bindBean. It then sends
 * message 2 to the activity's handler. Any failure is only printed, so no message is sent.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class ShopOrderDetailsNewActivity$38 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$38(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getbindstatus");
			args.put("uid", UserInfoSaver.getUid());
			JSONObject result = new JSONObject(NetAide.getJSONByPara(args));
			this$0.bindBean = MJsonUtils.getJsonBean(BindAccountInfoBean.class, result.getJSONObject("data"));
			// bindBean is assigned before the message is sent, so whatever handles message 2 sees
			// the fresh bean.
			this$0.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
