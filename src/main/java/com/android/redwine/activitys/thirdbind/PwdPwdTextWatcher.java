/*
 * Gates PwdPwdActivity's confirm button on both password fields. The button is clickable with
 * orange styling only when the edited field and its partner each hold six or more characters;
 * otherwise it is gray and not clickable.
 */
package com.android.redwine.activitys.thirdbind;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.redwine.R;

class PwdPwdTextWatcher implements TextWatcher {
	final PwdPwdActivity activity;
	/**
	 * The partner field, so each watcher checks its own text s against the partner's current text.
	 */
	final EditText et2;

	PwdPwdTextWatcher(PwdPwdActivity activity, EditText editText) {
		this.activity = activity;
		this.et2 = editText;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only lengths are checked here, not whether the two fields match. For example, 7
		// characters here and 5 in et2 gives gray, while 6 and 6 gives orange.
		if (s.length() <= 5 || this.et2.getText().toString().length() <= 5) {
			this.activity.btn_confirm.setClickable(false);
			this.activity.btn_confirm.setTextColor(this.activity.getResources().getColor(
					R.color.reginsubtext));
			this.activity.btn_confirm
					.setBackgroundResource(R.drawable.bg_press_btn_stroke_gray);
		} else {
			this.activity.btn_confirm.setClickable(true);
			this.activity.btn_confirm.setTextColor(this.activity.getResources().getColor(
					R.color.appcolor));
			this.activity.btn_confirm
					.setBackgroundResource(R.drawable.bg_press_btn_stroke_orange);
		}
	}
}
