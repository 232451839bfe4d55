/*
 * Applies the fetch task's results to the party order screen on the main thread, switching on the
 * message code: a first page builds a new adapter, further pages are appended, and -1 and -2
 * settle the spinner and footer.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.adapter.MyPartyShopOrderListAdapter;

class PartyOrderHandler extends Handler{
	final SearchPartyOrderActivity activity;
	PartyOrderHandler(SearchPartyOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// server answered with status 9999
			case -2:
				activity.helper.disableRefresh();
				break;
			// sent after every request
			case -1:
				activity.swipeRl.setRefreshing(false);
				activity.helper.onRefreshCompleteBeta();
				break;
			// Stops the spinner and turns the pull gesture off; getData turns it on again for a
			// first page.
			case 0:
				activity.swipeRl.setRefreshing(false);
				activity.swipeRl.setEnabled(false);
				break;
			// a further page was loaded
			case 3:
				// partyAdapter is only created by case 2, so this assumes a first page was already
				// shown.
				activity.partyAdapter.add(activity.partyList);
				activity.helper.onRefreshCompleteBeta();
				// A page shorter than PAGE_SIZE is the last one; for example, 7 items out of 10
				// turns bottom loading off.
				if (activity.partyList.size() < SearchPartyOrderActivity.PAGE_SIZE)
					activity.helper.disableRefresh();
				break;
			// the first page was loaded
			case 2:
				activity.mListView.setAdapter(activity.partyAdapter = new MyPartyShopOrderListAdapter(activity.context,activity.partyList));
				activity.helper.setAdapter(activity.partyAdapter);
				// Enabled for each new search, then turned off again at once if the first page is
				// already short.
				activity.helper.enableRefresh();
				activity.swipeRl.setRefreshing(false);
				if (activity.partyList.size() < SearchPartyOrderActivity.PAGE_SIZE)
					activity.helper.disableRefresh();
				break;
		}
	}
}
