package com.android.redwine.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reading a legacy API answer {status, msg, data}: success is status 1; a failure's message is shown. */
public class ParserData {

	/** The answer as an object, or null when it is not one. */
	public static JSONObject getJSONObject(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isSuccess(Context context, JSONObject object) {
		if (object == null)
			return false;
		if (object.optInt("status") == 1)
			return true;
		G.toast(context, object.optString("msg"));
		return false;
	}

	public static JSONObject getData(JSONObject object) {
		return object == null ? null : object.optJSONObject("data");
	}

	/** The answer's data list (empty when there is none). */
	public static JSONArray getDataArray(String json) {
		JSONObject object = getJSONObject(json);
		JSONArray array = object == null ? null : object.optJSONArray("data");
		return array == null ? new JSONArray() : array;
	}
}
