package com.android.redwine.activitys.settings.changephone;

import android.content.Intent;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

/** Sends an SMS code to the new phone (User/sendRegCode); sent, it goes on to step 2 with the phone and the code. */
class SendCodeTask implements Runnable {
	final ChangePhoneStep1Activity activity;

	SendCodeTask(ChangePhoneStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String phone = activity.phoneEdit.getText().toString();
		try {
			JSONResult result = CommonService.getRegisterValideCode(phone);
			if (result.isSuccess()) {
				activity.startActivity(new Intent(activity.context, ChangePhoneStep2Activity.class).putExtra("phone", phone)
						.putExtra("code", result.getObj().getJSONObject("data").optString("code")));
				activity.finish();
				return;
			}
			G.toastInThread(activity.context, result.getMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.resetHandler.sendEmptyMessage(0);
	}
}
