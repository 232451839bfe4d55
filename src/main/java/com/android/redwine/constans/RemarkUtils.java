package com.android.redwine.constans;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

/** The remarks (private names) the user gave to other users, kept on the device by their uid. */
public class RemarkUtils {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("REMARK", Context.MODE_PRIVATE);
	}

	public static String getRemark(String uid, String defValue) {
		return sp.getString(uid, defValue);
	}

	public static void putRemark(String uid, String remark) {
		sp.edit().putString(uid, remark).apply();
	}

	/** Reads the remarks the server keeps for the people the user follows (their list answers them) into the device. */
	public static void saveFromServer(Context context) {
		if (!UserInfoSaver.isLogin())
			return;
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getAttentionList");
					args.put("show_uid", UserInfoSaver.getUid());
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", "1");
					args.put("pagesize", "1000");
					JSONArray list = new JSONObject(NetAide.getJSONByPara(args)).optJSONArray("data");
					SharedPreferences.Editor editor = sp.edit();
					for (int i = 0; list != null && i < list.length(); i++) {
						JSONObject user = list.getJSONObject(i);
						if (!G.isEmpty(user.optString("remark")))
							editor.putString(user.optString("uid"), user.optString("remark"));
					}
					editor.apply();
				} catch (Exception e) {
					G.look(e);
				}
			}
		});
	}
}
