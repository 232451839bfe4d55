package com.android.redwine.activitys.wineparty;

import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;

class YZCardListBottomRefreshListener implements ListViewBottomMoreHelper.OnBottomRefreshListener {
	final SearchTedingYZCardListActivity activity;
	YZCardListBottomRefreshListener(SearchTedingYZCardListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		// Only with a keyword set. curPage is advanced before the request.
		// Offline no request is made, so the footer is released and curPage stays.
		if (!G.isEmpty(activity.curKeyWord)) {
			if (NetAide.isNetworkAvailable(activity.context))
				activity.getData(activity.curKeyWord,++activity.curPage);
			else
				activity.helper.onRefreshCompleteBeta();
		}
	}
}
