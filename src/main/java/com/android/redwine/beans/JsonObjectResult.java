package com.android.redwine.beans;

import org.json.JSONException;
import org.json.JSONObject;

/** A legacy API answer {status, msg, data}: status and message, the data's items, and the whole answer as text. */
public class JsonObjectResult {
	private final String json;
	private final JSONObject object;

	public JsonObjectResult(String json) throws JSONException {
		this.json = json;
		this.object = new JSONObject(json);
	}

	public int getStatus() {
		return object.optInt("status");
	}

	/** The server's message. */
	public String getInfo() {
		return object.optString("msg");
	}

	/** The whole answer, as text. */
	public String getMsg() {
		return json;
	}

	public int getObjectItemToInt(String key) {
		JSONObject data = object.optJSONObject("data");
		return data == null ? 0 : data.optInt(key);
	}
}
