/*
 * Enables the login button once the password field holds at least six characters and disables it
 * below that, switching text colour and background with the state.
 */
package com.android.redwine.activitys.thirdbind;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.redwine.R;

class PhoneLoginTextWatcher implements TextWatcher {
	final PhoneLoginActivity activity;

	PhoneLoginTextWatcher(PhoneLoginActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The two checks together cover every length: 6 characters gives orange and clickable, and
		// 5 gives gray and not clickable.
		if (s.length() > 5) {
			this.activity.btn_login.setClickable(true);
			this.activity.btn_login.setTextColor(this.activity.getColor(R.color.appcolor));
			this.activity.btn_login
					.setBackgroundResource(R.drawable.bg_press_btn_stroke_orange);
		}
		if (s.length() < 6) {
			this.activity.btn_login.setClickable(false);
			this.activity.btn_login.setTextColor(this.activity.getColor(R.color.reginsubtext));
			this.activity.btn_login
					.setBackgroundResource(R.drawable.bg_press_btn_stroke_gray);
		}
	}
}
