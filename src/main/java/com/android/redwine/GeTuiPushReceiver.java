package com.android.redwine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.redwine.beans.PushInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

public class GeTuiPushReceiver extends BroadcastReceiver {
	public static final int NOTIF_CONNECTED = 0;
	public static String NOTIF_TITLE = "";
	private PushInfoBean bean;

	public static int INFO_PUSHED = 0;

	private void saveMsgNum() {
		int num;
		switch (bean.msg_type) {
			case 107:
				num = PrefUtils.getInt(RedWineApplication.applicationContext,
						"guanzhuNums", 0);
				num++;
				PrefUtils.setInt(RedWineApplication.applicationContext,
						"guanzhuNums", num);
				break;
			case 109:
				num = PrefUtils.getInt(RedWineApplication.applicationContext,
						"pinlunNums", 0);
				num++;
				PrefUtils.setInt(RedWineApplication.applicationContext,
						"pinlunNums", num);
				break;
			case 110:
				num = PrefUtils.getInt(RedWineApplication.applicationContext,
						"zhanNums", 0);
				num++;
				PrefUtils.setInt(RedWineApplication.applicationContext,
						"zhanNums", num);
				break;
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {

			case 10001:
				// 获取透传（payload）数据
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				byte[] payload = bundle.getByteArray("payload");

				// 第三方回执调用接口
				boolean result = PushManager.getInstance()
						.sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用"
						+ (result ? "" : ""));

				if (payload != null) {
					String data = new String(payload);
					Log.e("","showNotification");
					try {
						bean = MJsonUtils.getJsonBean(
								PushInfoBean.class, new JSONObject(data));
						saveMsgNum();

						G.look("GeTuiPushReceiver onReceive ");
						C.dealPushInfo(context, bean, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}

					G.look("Got Payload:" + data);
				}
				break;

			case 10002:
				// 获取ClientID(CID)并上传到服务器
				final String cid = bundle.getString("clientid");
				G.look(cid + "");
				if (NetAide.isNetworkAvailable(context)) {
					TDUtils.execute(new Runnable() {
						@Override
						public void run() {
							try {
								NetAide.HttpArgs args = new NetAide.HttpArgs("User",
										"saveClientId");
								args.put("devicetoken",
										G.getDeviceId(context));
								args.put("clientid", cid);
								NetAide.getJSONByPara(args);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				break;

			default:
				break;
		}
	}
}
