/*
 * Receives the result of a Weibo share: onCreate builds and registers the share API and hands it
 * the launching intent, onNewIntent hands it later intents, and the SDK reports back through
 * onResponse. A success shows a toast and triggers the experience, reward and upload calls; a
 * cancel or failure is only logged.
 */
package com.pelsalix.rouge.activity.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.newshangou.ShareSucc;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博分享接收类
 */
public class SinaEntryActivity extends BaseActivity implements IWeiboHandler.Response {

	private IWeiboShareAPI weiboShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.registerApp();
		weiboShareAPI.handleWeiboResponse(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		weiboShareAPI.handleWeiboResponse(intent, this);
		super.onNewIntent(intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 each finish the activity; any other code matches no case, so the
		// activity stays open.
		switch (baseResp.errCode) {
		case 0:
			G.toast(context, "微博分享成功");
			CommonService.share2getExp();
			CommonService.toGetShareReward();
			ShareSucc.upLoad();
			finish();
			break;
		case 1:
			G.look("微博分享取消");
			finish();
			break;
		case 2:
			G.look("微博分享失败:" + baseResp.errMsg);
			finish();
			break;
		}
	}

}
