/*
 * Background task that fetches full-reduce promotion rules for the cart, stores thresholds, reduce
 * amounts and rule texts on OrderConfirmActivity, and hands off to FullReduceUpdater on the UI
 * thread to show them.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class FullReduceLoader implements Runnable {
		final OrderConfirmActivity activity;
		FullReduceLoader(OrderConfirmActivity activity){
			this.activity=activity;
		}
		@Override
		public void run() {
			try {
				HttpArgs httpArgs = new HttpArgs("ShoppingCart","get_full_reduce");
				httpArgs.put("uid", UserInfoSaver.getUid());
				// Asks for cart-type rules with an empty goods-and-quantity list.
				httpArgs.put("fullReduceType", "shopcar");
				httpArgs.put("goodsIdsWithQuantities", "");
				String send = NetAide.getJSONByPara(httpArgs);
				JSONObject jObject = new JSONObject(send);
				if (jObject.getInt("status") == 1) {
					JSONObject sgJo = jObject.getJSONObject("data").getJSONObject("shangou");
					JSONObject mfJo = jObject.getJSONObject("data").getJSONObject("miaofa");
					
					// optDouble gives NaN, not 0, when a key is absent.
					activity.meetshangou = sgJo.optDouble("meet");
					activity.reduceshangou = sgJo.optDouble("reduce");
					activity.meetmiaofa = mfJo.optDouble("meet");
					activity.reducemiaofa = mfJo.optDouble("reduce");
					
					// getString throws if a rule text is missing, so the catch skips the UI
					// update; a status other than 1 also leaves the screen unchanged.
					activity.sgruletext = sgJo.getString("rules_text");
					activity.mfruletext = mfJo.getString("rules_text");
					
					activity.runOnUiThread(new FullReduceUpdater(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
