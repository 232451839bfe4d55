/*
 * Task that likes the goods. It posts Sales/dodigg with the goods id and uid. On success it posts
 * $39$1, carrying the server's diggnums, to the activity's handler; otherwise it passes the server
 * msg to G.toastInThread. Exceptions go to NetExceptionManager.showException, and the progress
 * dialog is dismissed in every case.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

class ShopOrderDetailsNewActivity$39 implements Runnable {
	final ShopOrderDetailsNewActivity activity;
	
	ShopOrderDetailsNewActivity$39(ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.activity = shoporderdetailsnewactivity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "dodigg");
			G.look("infoBean.getId()="+activity.infoBean.id);
			args.put("goodsid",activity.infoBean.id + "");
			args.put("uid", UserInfoSaver.getUid());
			final JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
			// As in $37, data is read before isSuccess, so a failed response with no data object
			// throws and is handled in the catch rather than by the msg branch.
			final String diggnums = result.getObj().getJSONObject("data").optString("diggnums");
			if (result.isSuccess()) {
				activity.handler.post(new ShopOrderDetailsNewActivity$39$1(this, diggnums));
			} else {
				G.toastInThread(activity.context,result.getMsg());
			}
		} catch (Exception e) {
			NetAide.NetExceptionManager.showException(activity.context,e);
		}
		MDialogUtils.dismissProgressDialog();
	}
}
