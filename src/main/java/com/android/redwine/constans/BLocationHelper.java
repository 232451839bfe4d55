/*
 * Starts a Baidu location client for one fix, configured for high accuracy, bd09ll coordinates and
 * an address. Its listener removes itself and stops the client at the first result. A GPS or
 * network fix is saved through UserInfoSaver before the caller's listener gets the result. The
 * caller gets the result even when it is null or of another type. The callback form just wraps the
 * callback in a listener.
 */
package com.android.redwine.constans;

import android.content.Context;

import com.android.redwine.utils.UserInfoSaver;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** One location request through the Baidu client; a fix is also saved as the user's place. */
public class BLocationHelper {

	public interface BLocationCallBack {
		void dealLocation(BDLocation location);
	}

	public interface BLocationListener extends BDLocationListener {
	}

	public static void getLocation(Context context, final BLocationCallBack callBack) {
		getLocation(context, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				callBack.dealLocation(location);
			}
		});
	}

	/** Locates once (high accuracy, with address); the listener gets the first result, after which the client stops. */
	public static void getLocation(Context context, final BDLocationListener listener) {
		// Using the application context keeps the client from holding on to a screen that may
		// close before the fix arrives.
		final LocationClient client = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Removing this listener and stopping the client first means the result is handled
				// once per call, not at every later update.
				client.unRegisterLocationListener(this);
				client.stop();
				// Only GPS and network fixes are saved. Any other result type leaves the saved
				// place unchanged but still reaches the listener.
				if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
					UserInfoSaver.saveLatitude(String.valueOf(location.getLatitude()));
					UserInfoSaver.saveLontitude(String.valueOf(location.getLongitude()));
					UserInfoSaver.saveProvince(location.getProvince());
					UserInfoSaver.saveCity(location.getCity());
					UserInfoSaver.saveAddress(location.getAddrStr());
				}
				listener.onReceiveLocation(location);
			}
		});
		client.start();
	}
}
