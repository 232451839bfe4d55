package com.android.redwine.activitys.wineparty;

import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;

class YZCardListBottomRefreshListener implements ListViewBottomMoreHelper.OnBottomRefreshListener {
	final SearchTedingYZCardListActivity activity;
	YZCardListBottomRefreshListener(SearchTedingYZCardListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		// Only with a keyword set. curPage is advanced before the request.
		if (!G.isEmpty(activity.curKeyWord))
			activity.getData(activity.curKeyWord,++activity.curPage);
	}
}
