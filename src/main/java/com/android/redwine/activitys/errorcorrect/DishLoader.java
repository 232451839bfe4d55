/*
 * Background task that fetches dish categories, flattens the nested "data" array into the
 * activity's list of DishInfoBean and posts message 0 for DishHandler. Exceptions, including JSON
 * parse errors, go to NetExceptionManager.
 */
package com.android.redwine.activitys.errorcorrect;

import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DishLoader implements Runnable {

	final ChooseDishActivity activity;

	DishLoader(ChooseDishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HttpArgs args = new HttpArgs("Wine", "getCategorysList");
			// A fresh list is made on each run, so repeated loads do not append to earlier
			// results.
			activity.list = new ArrayList<DishInfoBean>();
			JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(args));
			JSONArray ja = jsonObject.getJSONArray("data");
			// "data" is an array of category groups, each an array of dishes
			for (int i = 0; i < ja.length(); i++) {
				JSONArray aJA = ja.getJSONArray(i);
				// For example, data [[a, b], [c]] yields the list a, b, c in that order, and the
				// group boundaries are not kept.
				for (int j = 0; j < aJA.length(); j++) {
					DishInfoBean dpb = MJsonUtils.getJsonBean(DishInfoBean.class,
							aJA.getJSONObject(j));
					activity.list.add(dpb);
				}
			}
			activity.handler.sendEmptyMessage(0);
			G.dismissProgressDialogInThread();
		} catch (Exception e) {
			NetExceptionManager.showException(activity.context, e);
		}
	}

}
