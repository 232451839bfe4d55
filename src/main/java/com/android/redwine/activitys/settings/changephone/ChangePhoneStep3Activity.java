/*
 * Final step of changing the phone number: it only shows its layout and binds views, with no input
 * handling, and releases its resources through `cleanUp` on destroy.
 */
package com.android.redwine.activitys.settings.changephone;

import android.os.Bundle;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.ActivityUtils;

/**
 * 修改手机号码页面
 */
public class ChangePhoneStep3Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_step3);
		ActivityUtils.setup(context);
		injectViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}
}
