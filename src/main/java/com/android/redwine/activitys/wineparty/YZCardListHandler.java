/*
 * Applies card search results on the main thread by message code: 1 and 2 show a first or further
 * page, -1 and -3 handle failed ones, and 0 ends every request by stopping the spinner. Failure
 * codes carry the search id in arg1 and change the list only when it matches the current search.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.adapter.TedingYZCardHistoryAdapter;
import com.android.redwine.utils.G;

class YZCardListHandler extends Handler{
	final SearchTedingYZCardListActivity activity;
	YZCardListHandler(SearchTedingYZCardListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// the first page failed
			case -1:
				// The footer is released even for a stale failure, so it is never left spinning.
				activity.helper.onRefreshCompleteBeta();
				if (msg.arg1 != activity.searchId)
					break;
				activity.helper.disableRefresh();
				// Without an adapter nothing has been shown yet, so there is nothing to clear.
				if (activity.adapter != null){
					// Removing the list from itself empties it before a fresh adapter shows the
					// blank result.
					activity.list.removeAll(activity.list);
					activity.mListView.setAdapter(activity.adapter = new TedingYZCardHistoryAdapter(activity.context, activity.list));
				}
				break;
			// a further page failed
			case -3:{
				activity.helper.onRefreshCompleteBeta();
				if (msg.arg1 != activity.searchId)
					break;
				activity.helper.disableRefresh();
				break;
			}
			// sent after every request
			case 0:
				activity.swipeRl.setRefreshing(false);
				activity.swipeRl.setEnabled(false);
				break;
			// a further page was loaded
			case 2:
				// Checked before appending; for example, a page of 4 is below the PAGE_SIZE of 10,
				// so it is the last.
				if (activity.list.size() < SearchTedingYZCardListActivity.PAGE_SIZE){
					activity.helper.disableRefresh();
				}
				// The adapter exists here only if case 1 has already shown a first page.
				activity.adapter.add(activity.list);
				activity.helper.onRefreshCompleteBeta();
				break;
			// the first page was loaded
			case 1:
				// An empty first page leaves the footer disabled and clears any earlier results.
				if (!G.isListNullOrEmpty(activity.list)){
					activity.mListView.setAdapter(activity.adapter = new TedingYZCardHistoryAdapter(activity.context, activity.list));
					activity.helper.setAdapter(activity.adapter);
					activity.helper.enableRefresh();
					if (activity.list.size() < SearchTedingYZCardListActivity.PAGE_SIZE){
						activity.helper.disableRefresh();
					}
				}else{
					if (activity.adapter != null){
						activity.list.removeAll(activity.list);
						activity.mListView.setAdapter(activity.adapter = new TedingYZCardHistoryAdapter(activity.context, activity.list));
					}
				}
				break;
		}
	}
}
