/*
 * Fills the nickname and phone fields of CertificationUserinfoActivity from the profile loaded by
 * UserinfoLoadTask. Only code 0 is handled, and any parsing error is printed and ignored.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.utils.JSONResult;

import org.json.JSONException;
import org.json.JSONObject;

class UserinfoResultHandler extends Handler {

	final CertificationUserinfoActivity c;

	UserinfoResultHandler(CertificationUserinfoActivity context) {
		this.c = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				JSONResult json = (JSONResult) msg.obj;
				try {
					// A missing "data", "nickname" or "loginname" throws JSONException; if only
					// "loginname" is missing, the nickname is already set when it throws.
					JSONObject data = json.getObj().getJSONObject("data");
					if (data != null) {
						c.user_nicheng_edittext.setText(data.getString("nickname"));
						// The phone field is filled from "loginname", not from a separate phone
						// value.
						c.user_phone_edittext.setText(data.getString("loginname"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
