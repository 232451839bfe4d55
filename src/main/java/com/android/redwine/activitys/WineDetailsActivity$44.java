package com.android.redwine.activitys;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

	/**
	 * QQ share listener: on completion it toasts success and calls both share2getExp and
	 * toGetShareReward, while cancellation and errors produce no feedback.
	 */
	class WineDetailsActivity$44 implements IUiListener {

		public void onCancel() {
		}

		public void onComplete(Object obj) {
			G.toast(this$0.context, "分享成功");
			CommonService.share2getExp();
			CommonService.toGetShareReward();
		}

		public void onError(UiError uierror) {
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$44(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
