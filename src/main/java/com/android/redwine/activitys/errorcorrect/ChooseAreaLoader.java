/*
 * Background task that requests the region list with type 2 and stores it in the activity's
 * totalList. It then posts message 0 so the list is filtered on the main thread, and any exception
 * goes to NetExceptionManager.
 */
package com.android.redwine.activitys.errorcorrect;

import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;

class ChooseAreaLoader implements Runnable {

	final ChooseAreaActivity activity;

	ChooseAreaLoader(ChooseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HttpArgs args = new HttpArgs("Careas", "getRegionList");
			args.put("type", "2");
			// Assigned before the message is sent, so choose() reads the loaded list.
			activity.totalList = MJsonUtils.getCommonList(
					CountryInfoBean.class, NetAide.getJSONLocalFirst(args));
			activity.handler.sendEmptyMessage(0);
			G.dismissProgressDialogInThread();
		} catch (Exception e) {
			NetExceptionManager.showException(activity.context, e);
		}
	}

}
