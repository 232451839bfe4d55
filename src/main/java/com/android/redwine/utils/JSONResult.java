/*
 * Wraps a JSON reply from the server, keeping the parsed root object along with the status code
 * and message read from its "status" and "msg" keys. Status starts at 0 with a failure message,
 * and isSuccess is true only for status 1. The HttpArgs and String constructors both end in
 * setObj(JSONObject), which does the key reading.
 */
package com.android.redwine.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 封装http协议的返回数据
 */
public class JSONResult {
    private int status = 0;
    private String msg = "操作失败";
    public Handler handler;
    private JSONObject root;

    public JSONResult() {
    }

    public JSONResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public JSONResult(NetAide.HttpArgs args) {
        try {
            setObj(NetAide.getJSONByPara(args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONResult(String string) {
        setObj(string);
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
        return status == 1;
    }

    public void reSet() {
        setStatus(0);
        setMsg("操作失败");
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(JSONObject obj) throws JSONException {
        // root is stored before the keys are read, so when "status" or "msg" is missing the object
        // is still kept while the JSONException propagates.
        this.root = obj;
        //////////根据返回的 json 更新对象封装的字段
        setStatus(obj.getInt("status"));
        setMsg(obj.getString("msg"));

    }

    public void setObj(String string) {

        try {
            setObj(new JSONObject(string));
        } catch (Exception e) {
            // On unparsable text or a missing key, status and message fall back to 0 and the
            // default failure text.
            reSet();
            e.printStackTrace();
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
