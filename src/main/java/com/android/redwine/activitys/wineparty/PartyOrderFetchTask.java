/*
 * Fetches one page of the user's party orders for the activity's current keyword and hands the
 * result back through the activity's handler. The page list is stored and its message handled
 * inside one posted runnable. A -1 message is queued after it on every run, whether the request
 * succeeded or failed, to stop the spinner and release the footer.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Message;

import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

class PartyOrderFetchTask implements Runnable {
	final SearchPartyOrderActivity activity;
	final int pagenum;
	PartyOrderFetchTask(SearchPartyOrderActivity activity,int pagenum){
		this.activity = activity;
		this.pagenum = pagenum;
	}
	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Wineparty", "getmyorder");
			args.put("uid", UserInfoSaver.getUid());
			args.put("pagenum", ""+pagenum);
			args.put("pagesize", SearchPartyOrderActivity.PAGE_SIZE+"");
			args.put("keyword", activity.curKeyWord);
			String json = NetAide.getJSONByPara(args);
			JSONResult result = new JSONResult(json);
			// Status 9999 queues -2, which stops further paging; the page is still parsed and
			// posted below.
			if (result.getStatus() == 9999){
				activity.handler.sendEmptyMessage(-2);
			}
			// Handed over on the main thread in the same step as its message, so the handler reads this page.
			final List<WinePartyOrderInfoBean> page = MJsonUtils.getCommonList(WinePartyOrderInfoBean.class,json);
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.partyList = page;
					// Page 1 replaces the shown list (message 2); any later page is appended
					// (message 3).
					activity.handler.handleMessage(Message.obtain(activity.handler, pagenum == 1 ? 2 : 3));
				}
			});
		} catch (Exception e) {
		}
		// Queued after the posted runnable on the same handler, so it runs once the page has been
		// shown; after an exception it is the only message sent.
		activity.handler.sendEmptyMessage(-1);
	}
}
