/*
 * Location callback that keeps the latest fix on the activity as curLocation; a later fix without
 * an address string clears an earlier good one.
 */
package com.android.redwine.activitys;

import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.utils.G;
import com.baidu.location.BDLocation;

class WineDetailsLocationCallBack implements BLocationHelper.BLocationCallBack {

	final WineDetailsActivity activity;

	WineDetailsLocationCallBack(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dealLocation(BDLocation location) {
		// a location without address is treated as unknown
		if (G.isEmptyOrNull(location.getAddrStr())) {
			activity.curLocation = null;
			return;
		}
		activity.curLocation = location;
	}
}
