/*
 * Fetches one winery's details for WineryDetailsActivity and reports the outcome through the
 * activity's handler. The request carries the user's uid and the activity's cid extra, and the
 * reply's "data" object is mapped onto a WineryDetailsInfoBean.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.WineryDetailsInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/** Loads the winery given by the "cid" extra (Careas/chateauInfo) into details; message 0 draws it, 1 offers a retry. */
class WineryDetailsActivity$6 implements Runnable {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$6(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Careas", "chateauInfo");
			args.put("uid", UserInfoSaver.getUid());
			args.put("cid", activity.getEString("cid"));
			activity.details = MJsonUtils.getJsonBean(WineryDetailsInfoBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data"));
			// details is assigned before message 0 is queued, so the handler sees the new bean
			// when it reads the field.
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// Any exception lands here and leaves details unchanged, whether it comes from the
			// request, the JSON parsing or the bean mapping.
			NetAide.NetExceptionManager.showException(activity.context, e);
			activity.handler.sendEmptyMessage(1);
		}
	}
}
