package com.android.redwine.activitys.wineparty;

import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;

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
		if (!G.isEmpty(activity.curKeyWord))
			activity.getData(activity.curKeyWord,++activity.curPage);
	}
}
