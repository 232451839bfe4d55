/*
 * Runs on a worker thread and sends the whole certification bean as one request. The request
 * combines the basic information from the first screen with company, profession, email and
 * showtruename from the second. The JSONResult is posted to the activity's handler as code 0, and
 * any exception is posted as -1.
 */
package com.android.redwine.activitys.settings.certification;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

class JobSubmitTask implements Runnable {
	private final CertificationJobActivity c;

	JobSubmitTask(CertificationJobActivity context) {
		this.c = context;
	}

	@Override
	public void run() {
		try {
			// The two constructor strings select the call as they stand; the values below are
			// request parameters, with "from" fixed to "2" as in UserinfoLoadTask.
			com.android.redwine.utils.NetAide.HttpArgs args = new com.android.redwine.utils.NetAide.HttpArgs("User",
					"vonPosition");
			args.put("from", "2");
			args.put("uid", UserInfoSaver.getUid());
			args.put("company", c.userCerBean.getUserCompany());
			args.put("info", c.userCerBean.getUserProfession());
			// Already mapped by doClick: "0" when the checkbox was ticked, "1" when it was not.
			args.put("showtruename", c.userCerBean.getIsShowRealName());
			args.put("email", c.userCerBean.getUserEmail());
			args.put("nickname", c.userCerBean.getUserNicheng());
			args.put("realname", c.userCerBean.getUserRealname());
			// The key is spelled "moblie"; it carries the phone value as the request sends it.
			args.put("moblie", c.userCerBean.getUserPhone());
			args.put("idnumber", c.userCerBean.getUserCard());

			// Both the request and the JSONResult build happen inside the try, so a parse failure
			// also ends as -1.
			c.handler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
		} catch (Exception e) {
			c.handler.sendEmptyMessage(-1);
		}
	}

}
