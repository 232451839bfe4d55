/*
 * Task that toggles a like on a comment. It sends a request only when UserInfoSaver.getApi() is 1
 * or the activity's duihuan flag is set. It posts Api/giveALike with the comment id, the uid and
 * type 0. On status 1 it schedules $29$1 on the UI thread to flip the like locally; otherwise
 * $29$2 shows the server message. Any exception, whether network or JSON parsing, goes to
 * NetExceptionManager.showException.
 */
package com.android.redwine.activitys.shop;

import android.widget.TextView;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class ShopOrderDetailsNewActivity$29 implements Runnable {
	final ShopOrderDetailsNewActivity activity;
	final DengCommentBean bean;
	final TextView val$tv;

	ShopOrderDetailsNewActivity$29(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity,
			DengCommentBean dengcommentbean, TextView textview) {
		this.activity = shoporderdetailsnewactivity;
		this.bean = dengcommentbean;
		this.val$tv = textview;
	}

	@Override
	public void run() {
		try {
			if (UserInfoSaver.getApi() == 1
					|| activity.duihuan) {
				NetAide.HttpArgs args = new NetAide.HttpArgs("Api", "giveALike");
				args.put("data_id", bean.id + "");
				args.put("uid", UserInfoSaver.getUid());
				args.put("type", "0");
				JSONObject result = new JSONObject(NetAide.getJSONByPara(args));
				if (result.getInt("status") == 1) {
					// View and bean changes go through runOnUiThread so they happen on the main
					// thread wherever run() is called from.
					activity.runOnUiThread(new ShopOrderDetailsNewActivity$29$1(this));
				} else {
					activity.runOnUiThread(new ShopOrderDetailsNewActivity$29$2(this, result));
				}
			}
		} catch (Exception e) {
			NetAide.NetExceptionManager.showException(activity.context,e);
		}

	}
}
