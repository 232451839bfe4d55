/*
 * Runs on a worker thread and sends the user id, the trimmed ID and name fields, showtruename and
 * both bitmaps to CommonService.submitAccessCertification, after turning each bitmap into a file
 * name with TakePhotoUtil.bitmapToFileName. The JSONResult goes to the activity's handler as code
 * 0, and any exception becomes -1.
 */
package com.android.redwine.activitys.settings.certification;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;

class JobAccessSubmitTask implements Runnable{

	private final CertificationJobAccessActivity c;

	JobAccessSubmitTask(CertificationJobAccessActivity context) {
		this.c = context;
	}

	@Override
	public void run() {
		try {
			// Reads the EditTexts from this worker thread at run time, so it sends whatever they
			// hold when the task starts.
			JSONResult result = CommonService.submitAccessCertification(UserInfoSaver.getUid(), c.job_access_id_edittext.getText().toString().trim(),
					c.showtruename, c.job_access_name_edittext.getText().toString().trim(), TakePhotoUtil.bitmapToFileName(c.jobBitmap), 
					TakePhotoUtil.bitmapToFileName(c.otherBitmap));
			c.handler.obtainMessage(0, result).sendToTarget();
		} catch (Exception e) {
			c.handler.sendEmptyMessage(-1);
		}
	}

}
