/*
 * Runs on a worker thread to fetch the current user's profile for the first certification step. It
 * posts the JSONResult to the activity's getHandler as code 0, and UserinfoResultHandler fills the
 * form from it.
 */
package com.android.redwine.activitys.settings.certification;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class UserinfoLoadTask implements Runnable {

	final CertificationUserinfoActivity c;

	UserinfoLoadTask(CertificationUserinfoActivity context) {
		this.c = context;
	}

	@Override
	public void run() {
		try {
			com.android.redwine.utils.NetAide.HttpArgs args = new com.android.redwine.utils.NetAide.HttpArgs("User",
					"getUserinfo");
			args.put("from", "2");
			args.put("uid", UserInfoSaver.getUid());
			// Both the request and the JSONResult build happen inside the try, so any failure goes
			// to the catch.
			c.getHandler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
		} catch (Exception e) {
			// No message is sent on failure, so the handler never runs and the fields stay empty.
			NetAide.NetExceptionManager.showException(c.context, e);
		}
	}
}
