package com.privilin.sdk.config;

import com.privilin.sdk.locate.PriviLin;

/** Connects to the beacon on a worker thread; the helper answers through the communication's handler. */
class ConnectRunnable implements Runnable {
	final PriviLinCommunication communication;
	final PriviLin beacon;

	ConnectRunnable(PriviLinCommunication communication, PriviLin beacon) {
		this.communication = communication;
		this.beacon = beacon;
	}

	@Override
	public void run() {
		communication.connectionHelper.connect(beacon.getDeviceAddress());
	}
}
