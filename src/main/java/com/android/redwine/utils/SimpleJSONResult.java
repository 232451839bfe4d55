/*
 * Wraps a JSON response that carries Status and Message fields, exposing them along with the
 * parsed root object. A parse failure or a missing field leaves status 0 and the default failure
 * message, so isSuccess reports false.
 */
package com.android.redwine.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJSONResult {

	private JSONObject root;
	private int status = 0;
	private String msg = "操作失败";

	public SimpleJSONResult() {
	}

	public SimpleJSONResult(int status, String msg) {
		this.status = status;
		this.msg = msg;
	}

	public SimpleJSONResult(NetAide.HttpArgs args) {
		try {
			setObj(NetAide.getJSONByPara(args));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SimpleJSONResult(String json) {
		setObj(json);
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getObj() {
		return root;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSuccess() {
		// Success needs Status 1 and a non-null Data value; Status 1 with Data null or absent
		// still counts as failure.
		return 1 == status && root != null && !root.isNull("Data");
	}

	public void reSet() {
		setStatus(0);
		setMsg("操作失败");
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObj(String json) {
		try {
			setObj(new JSONObject(json));
		} catch (Exception e) {
			reSet();
			e.printStackTrace();
		}
	}

	public void setObj(JSONObject root) throws JSONException {
		this.root = root;
		setStatus(root.getInt("Status"));
		setMsg(root.getString("Message"));
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
