package com.privilin.sdk.config;

import android.os.Binder;

/** The binder a bound client gets: it hands out the service itself. */
class LocalBinder extends Binder {
	final BluetoothLeService service;

	LocalBinder(BluetoothLeService service) {
		this.service = service;
	}

	BluetoothLeService getService() {
		return service;
	}
}
