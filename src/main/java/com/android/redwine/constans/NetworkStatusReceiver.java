/*
 * On each broadcast it receives, checks whether a network is available and logs whether the
 * connection was made or lost.
 */
package com.android.redwine.constans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

public class NetworkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean i =NetAide.isNetworkAvailable(context,false);
		G.look(i?"连接网络成功！！":"断开了网络！！");
	}

}
