/*
 * Broadcast receiver that, for every broadcast delivered to it, logs the event and registers this
 * app with WeChat under WXEntryActivity's APP_ID, using an API created with no app ID.
 */
package com.pelsalix.rouge.activity.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.utils.G;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		G.look("WXAppRegister  onReceive");
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(WXEntryActivity.APP_ID);
	}

}
