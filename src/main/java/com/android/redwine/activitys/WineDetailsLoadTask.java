/*
 * Fetches the wine details and stores them on the activity. The "scanner" extra chooses the
 * request: getWineInfoFromPic with location, city, device id and model, or getWineInfoById. On
 * success the parsed bean goes into wineDetails and message 0 goes to the activity's handler;
 * otherwise a toast is shown and the activity finishes.
 */
package com.android.redwine.activitys;

import android.os.Build;

import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * Loads the wine details, either from a scanned picture or by id.
 */
class WineDetailsLoadTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsLoadTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			NetAide.HttpArgs args;
			String key;
			String value;
			if (activity.getIntent().getBooleanExtra("scanner", false)) {
				args = new NetAide.HttpArgs("Wine", "getWineInfoFromPic");
				args.put("md5wid", activity.getEString("pid"));
				args.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
				args.put("address", UserInfoSaver.getCity());
				args.put("famous", G.getDeviceId(activity.context));
				args.put("phonemodel", Build.MODEL);
				key = "uid";
				value = UserInfoSaver.getUid();
			} else {
				args = new NetAide.HttpArgs("Wine", "getWineInfoById");
				args.put("md5wid", activity.getEString("pid"));
				args.put("uid", UserInfoSaver.getUid());
				key = "weiboid";
				value = activity.getEString("weibo_id");
			}
			// key and value are set per branch so this one put adds the last parameter: uid after
			// a scan, weiboid from the "weibo_id" extra otherwise.
			args.put(key, value);
			JSONObject object = new JSONObject(NetAide.getJSONByPara(args));
			// Only statuses 44 and 0 count as failure; any other status, e.g. 1, is parsed as
			// success and the server's msg is toasted in the two failure cases.
			if (object.getInt("status") != 44 && object.getInt("status") != 0) {
				activity.wineDetails = MJsonUtils.getJsonBean(WineDetailsInfoBean.class, object.getJSONObject("data"));
				activity.handler.sendEmptyMessage(0);
				return;
			}
			G.toastInThread(activity.context, object.getString("msg"));
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			G.toastInThread(activity.context, "\u52a0\u8f7d\u5931\u8d25\uff01");
			activity.finish();
		}
	}
}
