/*
 * Applies the job-information submit result on the main thread, using the same flow as
 * JobAccessResultHandler. It always closes the progress dialog and re-enables btn_submit for codes
 * -1 and 0. On success it opens the settings screen, sends the finish broadcast and finishes; on
 * failure it shows the server message.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.activitys.settings.WineSettingsActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

class JobResultHandler extends Handler {
	final CertificationJobActivity c;

	JobResultHandler(CertificationJobActivity context) {
		this.c = context;
	}

	@Override
	public void handleMessage(Message msg) {
		G.dismissProgressDialog();
		switch (msg.what) {
			case -1:
				// -1 comes either from doClick when offline or from JobSubmitTask when the request
				// throws.
				c.btn_submit.setEnabled(true);
				G.toast(c.context, "请求失败");
				break;

			case 0:
				c.btn_submit.setEnabled(true);
				// Set by JobSubmitTask from NetAide.getJSONByPara.
				JSONResult json = (JSONResult) msg.obj;
				if (json.isSuccess()) {
					G.toast(c.context, c.getResources().getString(2131690073));
					G.startActivity(c.context, WineSettingsActivity.class);
					c.sendFinishBroadcastReceiver();
					c.finish();
				} else {
					G.toast(c.context, json.getMsg());
				}
				break;
		}
	}
}
