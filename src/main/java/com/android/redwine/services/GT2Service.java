/*
 * Receives messages from the igexin push SDK through GTIntentService callbacks. For each
 * transmitted message it sends a feedback receipt, parses any payload into a PushInfoBean and
 * passes it to C.dealPushInfo. Then, when the network is up, it reports the device id and the push
 * client id to the server's saveClientId action. The other callbacks do nothing, and onBind throws
 * UnsupportedOperationException.
 */
package com.android.redwine.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.redwine.beans.PushInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

public class GT2Service extends GTIntentService {
	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {

		msg.getAppid();
		final String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		msg.getPkgName();
		final String cid = msg.getClientId();

		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

		if (payload != null) {
			// The payload is decoded with the platform default charset and must be a JSON object;
			// a parse or mapping failure is logged and skips C.dealPushInfo but not the client id
			// report below.
			final String data = new String(payload);

			Log.e("MVT", "showNotification");

			try {
				JSONObject object = new JSONObject(data);
				PushInfoBean pushData = MJsonUtils.getJsonBean(PushInfoBean.class, object);
				G.look("GeTuiPushReceiver onReceive ");
				C.dealPushInfo(context, pushData, 1);
			} catch (Exception e) {
				Log.e("MVT", "Exception---------");
				e.printStackTrace();
			}

			G.look("Got Payload:" + data);
		}
		
		// The client id is reported each time a message arrives rather than in onReceiveClientId,
		// and only while the network is available.
		if (NetAide.isNetworkAvailable(context)) {
			   
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("User", "saveClientId");
						args.put("devicetoken",G.getDeviceId(context));
						args.put("clientid", cid);
						NetAide.getJSONByPara(args);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

}
