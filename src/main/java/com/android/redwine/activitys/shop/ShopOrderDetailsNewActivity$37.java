/*
 * Task that withdraws the user's like on the goods. It posts Sales/canceldigg with the goods id
 * and uid. On success it hands the server's diggnums to $37$1 on the UI thread; otherwise it
 * passes the server msg to G.toastInThread.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class ShopOrderDetailsNewActivity$37 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$37(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "canceldigg");
			args.put("goodsid",this$0.infoBean.id + "");
			args.put("uid", UserInfoSaver.getUid());
			JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
			// The data object is read before isSuccess is checked, so a failed response without
			// data throws JSONException and ends in the catch instead of the msg branch. optString
			// does not throw when diggnums itself is absent.
			String diggnums = result.getObj().getJSONObject("data").optString("diggnums");
			if (result.isSuccess()) {
				this$0.runOnUiThread(new ShopOrderDetailsNewActivity$37$1(this, diggnums));
			} else {
				G.toastInThread(this$0.context,result.getMsg());
			}
		} catch (Exception e) {
			NetAide.NetExceptionManager.showException(this$0.context,e);
		}
		// This runs after the try/catch, so the progress dialog is dismissed in every outcome.
		MDialogUtils.dismissProgressDialog();
	}
}
