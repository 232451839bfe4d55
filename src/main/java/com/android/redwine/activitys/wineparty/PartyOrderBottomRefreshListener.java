package com.android.redwine.activitys.wineparty;

import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.NetAide;

class PartyOrderBottomRefreshListener implements ListViewBottomMoreHelper.OnBottomRefreshListener {
	final SearchPartyOrderActivity activity;
	PartyOrderBottomRefreshListener(SearchPartyOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		G.look("--------OnBottomRefresh---------");
		// Further pages are fetched only while a keyword is set. curPage is advanced before the
		// request.
		// Offline no request is made, so the footer is released and curPage stays.
		if (!G.isEmpty(activity.curKeyWord)) {
			if (NetAide.isNetworkAvailable(activity.context))
				activity.getData(activity.curKeyWord,++activity.curPage);
			else
				activity.helper.onRefreshCompleteBeta();
		}
	}
}
