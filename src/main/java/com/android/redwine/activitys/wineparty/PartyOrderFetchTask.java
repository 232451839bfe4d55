package com.android.redwine.activitys.wineparty;

import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

/**
 * Runs on the TDUtils worker. Results reach the views only through activity.handler.
 */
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
			String json = NetAide.getJSONByPara(args);
			JSONResult result = new JSONResult(json);
			// Status 9999 turns off bottom loading, but the body is still parsed and posted below.
			if (result.getStatus() == 9999){
				activity.handler.sendEmptyMessage(-2);
			}
			// Written off the main thread. The handler reads it after the message that follows.
			activity.partyList = MJsonUtils.getCommonList(WinePartyOrderInfoBean.class,json);
			if (pagenum == 1){
				activity.handler.sendEmptyMessage(2);
			}else {
				activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
		}
		// Sent whether the request succeeded or threw, so the footer always stops spinning.
		activity.handler.sendEmptyMessage(-1);
	}
}
