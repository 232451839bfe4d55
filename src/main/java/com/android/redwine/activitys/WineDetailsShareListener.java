/*
 * Share callback: on completion it toasts a fixed message and asks CommonService for the share
 * experience and then the share reward; cancel and error do nothing.
 */
package com.android.redwine.activitys;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WineDetailsShareListener implements IUiListener {

	final WineDetailsActivity activity;

	WineDetailsShareListener(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object o) {
		G.toast(activity.context, "\u5206\u4eab\u6210\u529f");
		CommonService.share2getExp();
		CommonService.toGetShareReward();
	}

	@Override
	public void onError(UiError e) {
	}
}
