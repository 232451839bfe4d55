package com.android.redwine;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

public class YXRegisterBrodcast extends YXAPIBaseBroadcastReceiver {

	@Override
	protected String getAppId() {
		return "";
	}

}
