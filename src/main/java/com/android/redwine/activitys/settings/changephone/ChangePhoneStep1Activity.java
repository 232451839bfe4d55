/*
 * First step of changing the phone number. `onCreate` shows the current number masked in the
 * middle and loads the stored verification code. On send, `doClick` checks the entered code
 * against that stored code, checks that the new number is a valid phone number, then locks the
 * input and runs `SendCodeTask` in the background. `resetSendButton` restores the button text and
 * re-enables input.
 */
package com.android.redwine.activitys.settings.changephone;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.LoginUtils;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;

/**
 * 修改手机号码页面
 */
public class ChangePhoneStep1Activity extends BaseActivity {
	@FindId(R.id.phone_text)
	private TextView phoneText;
	@FindId(R.id.code_edit)
	private EditText codeEdit;
	@FindId(R.id.phone_edit)
	EditText phoneEdit;
	@FindId(R.id.send_btn)
	Button sendButton;

	/**
	 * Stays null when no phone is stored, so the equality check in `doClick` then always fails.
	 */
	private String verifyCode;

	final Handler resetHandler = new ResetSendButtonHandler(this);

	/** 恢复发送按钮和手机号输入框 */
	void resetSendButton() {
		sendButton.setText(getResources().getString(R.string.string_0x7f0801aa));
		phoneEdit.setEnabled(true);
		sendButton.setClickable(true);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// 检查验证码
			if (CommonUtils.isTextEmpty(codeEdit)) {
				CommonUtils.showToast(context, getResources().getString(R.string.no_code));
				return;
			}

			// An exact string match; extra spaces or a different length count as a wrong code.
			if (!codeEdit.getText().toString().equals(verifyCode)) {
				CommonUtils.showToast(context, getResources().getString(R.string.wrong_code));
				return;
			}

			// 检查新手机号
			if (CommonUtils.isTextEmpty(phoneEdit) || !NetworkUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				CommonUtils.showToast(context, getResources().getString(R.string.wrong_phone));
				return;
			}

			// With no network nothing happens and no toast is shown; the button stays enabled.
			if (NetworkUtils.isNetworkAvailable(context)) {
				sendButton.setText(getResources().getString(R.string.sending));
				// The input and button are locked so the request cannot be sent twice, until
				// `resetSendButton` runs.
				phoneEdit.setEnabled(false);
				sendButton.setClickable(false);
				TDUtils.execute(new SendCodeTask(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_step1);
		ActivityUtils.setup(context);
		injectViews();

		String phone = LoginUtils.getPhone();
		if (!CommonUtils.isBlank(phone)) {
			// Numbers shorter than 7 characters are shown unmasked; for example, `12345678901`
			// becomes `123`, then the mask string, then `8901`.
			if (phone.length() >= 7) {
				phone = phone.substring(0, 3) + getString(R.string.regist_mask) + phone.substring(7);
			}
			phoneText.setText(phone);
			verifyCode = LoginUtils.getVerifyCode();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}
}
