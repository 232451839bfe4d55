/*
 * Runs on the UI thread when the like request's status is not 1, showing the response's msg as a
 * short toast. A missing msg throws JSONException, which is only printed, so no toast appears.
 */
package com.android.redwine.activitys.shop;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShopOrderDetailsNewActivity$29$2 implements Runnable {
	final ShopOrderDetailsNewActivity$29 this$1;
	final JSONObject val$object;

	ShopOrderDetailsNewActivity$29$2(
			ShopOrderDetailsNewActivity$29 shoporderdetailsnewactivity$29,
			JSONObject jsonobject) {
		this.this$1 = shoporderdetailsnewactivity$29;
		this.val$object = jsonobject;
	}

	@Override
	public void run() {
		try {
			Toast.makeText(this$1.activity.context,
					val$object.getString("msg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
