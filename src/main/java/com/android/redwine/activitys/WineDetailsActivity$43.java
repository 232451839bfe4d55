/*
 * QQ share listener that only logs: cancellation and errors are logged along with the error code,
 * message and detail. Completion logs as well and calls share2getExp, with no toast and no reward
 * call.
 */
package com.android.redwine.activitys;

import android.util.Log;

import com.android.redwine.services.CommonService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

	class WineDetailsActivity$43 implements IUiListener {

		public void onCancel() {
			Log.e("shareToQQ", "onCancel");
		}

		public void onComplete(Object o) {
			Log.e("shareToQQ:", "onComplete");
			CommonService.share2getExp();
		}

		public void onError(UiError uierror) {
			Log.e("shareToQQ:", (new StringBuilder())
					.append("onError code:")
					.append(uierror.errorCode)
					.append(", msg:")
					.append(uierror.errorMessage)
					.append(", detail:")
					.append(uierror.errorDetail)
					.toString());
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$43(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
