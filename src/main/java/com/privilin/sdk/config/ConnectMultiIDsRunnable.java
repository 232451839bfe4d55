package com.privilin.sdk.config;

import com.privilin.sdk.locate.PriviLinMultiIDs;

/** Connects to the multi-ID beacon on a worker thread; the helper answers through the communication's handler. */
class ConnectMultiIDsRunnable implements Runnable {
	final PriviLinCommunication communication;
	final PriviLinMultiIDs beacon;

	ConnectMultiIDsRunnable(PriviLinCommunication communication, PriviLinMultiIDs beacon) {
		this.communication = communication;
		this.beacon = beacon;
	}

	@Override
	public void run() {
		communication.connectionHelper.connect(beacon.getDeviceAddress());
	}
}
