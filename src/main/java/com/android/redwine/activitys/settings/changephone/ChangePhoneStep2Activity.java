/*
 * Second step of changing the phone number. It receives the expected `code` and the new `phone`
 * from the intent and starts a 30-second resend countdown in `onCreate`. Resend runs
 * `ResendCodeTask` in the background. Next compares the entered code and, on a match, opens step
 * three with the phone number and finishes.
 */
package com.android.redwine.activitys.settings.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;

/**
 * 修改手机号码页面
 */
public class ChangePhoneStep2Activity extends BaseActivity {
	@FindId(R.id.id_0x7f060093)
	EditText codeEdit;

	/** 重发短信按钮 */
	@FindId(R.id.send_btn)
	Button resendButton;

	/** 上一页传入的验证码 */
	String expectedCode;
	/** 倒计时秒数 */
	int countdown = 30;
	/**
	 * Used by `startCountdown` to post `CountdownTick` after one second.
	 */
	final Handler countdownHandler = new CountdownHandler(this);

	/** 恢复重发按钮 */
	void resetResendButton() {
		resendButton.setText(getResources().getString(R.string.string_0x7f0801aa));
		resendButton.setClickable(true);
	}

	/** 开始重发短信倒计时 */
	final void startCountdown() {
		// The `time` placeholder in `regist_resend` is replaced with the seconds left, so the text
		// first reads 30.
		resendButton.setText(getString(R.string.regist_resend).replace("time", countdown + ""));
		resendButton.setEnabled(false);
		// The first tick is posted 1000 ms after the countdown starts.
		countdownHandler.postDelayed(new CountdownTick(this), 1000);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			if (NetworkUtils.isNetworkAvailable(context)) {
				resendButton.setText(getResources().getString(R.string.sending));
				// Made unclickable so taps during the request are ignored, until
				// `resetResendButton` runs.
				resendButton.setClickable(false);
				TDUtils.execute(new ResendCodeTask(this));
			}
			break;

		case R.id.next_btn:
			// When no `code` extra was passed, `expectedCode` is null and no entry ever matches.
			if (codeEdit.getText().toString().equals(expectedCode)) {
				startActivity(new Intent(context, ChangePhoneStep3Activity.class).putExtra("phone",
						getIntent().getStringExtra("phone")));
				// Finishing removes this step, so going back from step three skips it.
				finish();
			} else {
				CommonUtils.showToast(context, getResources().getString(R.string.string_0x7f080075));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_step2);
		ActivityUtils.setup(context);
		injectViews();
		expectedCode = getIntent().getStringExtra("code");

		startCountdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}
}
