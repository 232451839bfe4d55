/*
 * Task that adds the current goods to the shopping cart. It posts ShoppingCart/join with the uid,
 * the infoBean id, the chosen pack id, the quantity and the join price. On status 1 it passes the
 * success text to G.toastInThread and calls getShopCarNums to refresh the cart count; otherwise it
 * passes the server msg. Exceptions go to NetExceptionManager.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

class ShopOrderDetailsNewActivity$34 implements Runnable {
	final ShopOrderDetailsNewActivity this$0;
	final String val$joinPrice;
	final int val$nums;
	final String val$packId;

	/**
	 * Mind the argument order: str is the pack id, i the quantity and str2 the join price.
	 */
	ShopOrderDetailsNewActivity$34(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity,
			String str, int i, String str2) {
		this.this$0 = shoporderdetailsnewactivity;
		this.val$packId = str;
		this.val$nums = i;
		this.val$joinPrice = str2;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("ShoppingCart", "join");
			args.put("uid", UserInfoSaver.getUid());
			args.put("goods_id", this$0.infoBean.id + "");
			args.put("pack_id",val$packId);
			args.put("buynums", val$nums + "");
			args.put("join_price", val$joinPrice + "");
			JSONObject result = new JSONObject(NetAide.getJSONByPara(args));
			if (result.getInt("status") == 1) {
				G.toastInThread(this$0.context ,"加入购物车成功");
				this$0.getShopCarNums();
			} else {
				G
						.toastInThread(this$0.context,result.getString("msg"));
			}
		} catch (Exception e) {
			NetAide.NetExceptionManager.showException(this$0.context,e);
		}
		// Dismissing after the try/catch closes the progress dialog on success, server failure and
		// exception alike.
		MDialogUtils.dismissProgressDialog();
	}
}
