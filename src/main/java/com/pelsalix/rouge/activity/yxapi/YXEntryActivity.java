/*
 * Receives Yixin SDK callbacks: getIYXAPI creates and registers the API once and then reuses it,
 * and incoming requests are ignored. Each response is copied into a bundle and logged, its code is
 * logged as success, cancel or failure, and the activity finishes whatever the code.
 */
package com.pelsalix.rouge.activity.yxapi;

import android.os.Bundle;

import com.android.redwine.utils.G;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.YXAPIFactory;

public class YXEntryActivity extends BaseYXEntryActivity {

	private IYXAPI yxApi;

	@Override
	protected IYXAPI getIYXAPI() {
		if (null == yxApi) {
			yxApi = YXAPIFactory.createYXAPI(this, "YOUR_YIXIN_APP_ID");
			yxApi.registerApp();
		}
		return yxApi;
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		G.look("onresp!!");

		G.look("TB------------->");
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		G.lookBundleInfo(bundle);

		switch (resp.errCode) {
		case 0:
			G.look("分享成功");
			break;
		case -2:
			G.look("您取消了操作");
			break;
		case -4:
			G.look("操作失败！");
			break;
		}

		finish();
	}
}
