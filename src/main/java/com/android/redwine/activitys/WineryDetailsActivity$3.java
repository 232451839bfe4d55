/*
 * Requests page 1, at most five articles, for the channel id taken from the activity's "cid"
 * extra. Any exception is only printed, so the handler never receives message 5 and the old list
 * stays in place.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.Ublogbean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

/** Loads the winery's articles (Careas/getWineryArticles) into uList; message 5 draws them. */
class WineryDetailsActivity$3 implements Runnable {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$3(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Careas", "getWineryArticles");
			args.put("uid", UserInfoSaver.getUid());
			args.put("chaid", activity.getEString("cid"));
			args.put("pagenum", "1");
			args.put("pagesize", "5");
			// uList is assigned before the message is sent, so the handler that runs for message 5
			// reads the new list.
			activity.uList = MJsonUtils.getCommonList(Ublogbean.class, NetAide.getJSONByPara(args));
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
