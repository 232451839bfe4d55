/*
 * Runnable that asks getWinecsnInfo for the current wine at another year and reports through the
 * activity's handler. Status 1 replaces wineDetails and sends 0; any other status sends -1 with
 * the year as object; an exception sends 2.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * Loads the details of the wine for another vintage year.
 */
class WineDetailsYearLoadTask implements Runnable {

	final WineDetailsActivity activity;

	final String year;

	WineDetailsYearLoadTask(WineDetailsActivity activity, String year) {
		this.activity = activity;
		this.year = year;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "getWinecsnInfo");
			args.put("md5wid", activity.wineDetails.md5wid);
			// fwid is sent when non-empty; otherwise the wine's own wid.
			args.put("wid", G.isEmpty(activity.wineDetails.fwid) ? activity.wineDetails.wid : activity.wineDetails.fwid);
			args.put("uid", UserInfoSaver.getUid());
			args.put("year", year);
			JSONObject object = new JSONObject(NetAide.getJSONByPara(args));
			if (object.getInt("status") == 1) {
				activity.wineDetails = MJsonUtils.getJsonBean(WineDetailsInfoBean.class, object.getJSONObject("data"));
				activity.handler.sendEmptyMessage(0);
				return;
			}
			// no data for this year: keep the current details, only take over the famous wines
			WineDetailsInfoBean jsonBean = MJsonUtils.getJsonBean(WineDetailsInfoBean.class,
					object.getJSONObject("data"));
			// An empty or null famouswine list leaves the existing one in place.
			if (!G.isListNullOrEmpty(jsonBean.famouswine)) {
				activity.wineDetails.famouswine = jsonBean.famouswine;
			}
			activity.handler.obtainMessage(-1, year).sendToTarget();
		} catch (Exception e) {
			// A non-1 status without a data object also ends here, since getJSONObject throws.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
