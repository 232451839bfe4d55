/*
 * Background task that requests the region list with type 1, stores the parsed countries in the
 * activity's list and posts message 0 for the handler to bind them. Any exception is passed to
 * NetExceptionManager.
 */
package com.android.redwine.activitys.errorcorrect;

import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;

class CountryLoader implements Runnable {

	final ChooseCountryActivity activity;

	CountryLoader(ChooseCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HttpArgs args = new HttpArgs("Careas", "getRegionList");
			args.put("type", "1");
			// Set before the message is sent, so the handler never sees the old value.
			activity.list = MJsonUtils.getCommonList(CountryInfoBean.class,
					NetAide.getJSONLocalFirst(args));
			activity.handler.sendEmptyMessage(0);
			G.dismissProgressDialogInThread();
		} catch (Exception e) {
			NetExceptionManager.showException(activity.context, e);
		}
	}

}
