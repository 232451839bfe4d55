/*
 * Applies the work-document submit result on the main thread. Every message first closes the
 * progress dialog. -1 (offline or a thrown request) shows a failure toast, and 0 carries the
 * JSONResult. On success the result opens the settings screen, sends the finish broadcast so the
 * other certification screens close, and finishes this one; otherwise it shows the server message.
 * Both codes re-enable btn_next.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.activitys.settings.WineSettingsActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

class JobAccessResultHandler extends Handler {
	final CertificationJobAccessActivity c;

	JobAccessResultHandler(CertificationJobAccessActivity context) {
		this.c = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for any code, including ones not listed in the switch.
		G.dismissProgressDialog();
		switch (msg.what) {
			case -1:
				c.btn_next.setEnabled(true);
				G.toast(c.context, "请求失败");
				break;
			case 0:
				c.btn_next.setEnabled(true);
				// Set by JobAccessSubmitTask through obtainMessage(0, result).
				JSONResult json = (JSONResult) msg.obj;
				if (json.isSuccess()) {
					G.toast(c.context, c.getString(2131690072));
					G.startActivity(c.context, WineSettingsActivity.class);
					c.sendFinishBroadcastReceiver();
					c.context.finish();
				} else {
					G.toast(c.context, json.getMsg());
				}
				break;
		}
	}
}
