package com.privilin.sdk.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Brings the connection helper's answers back to the caller's side: a failed connection ends the attempt and is reported. */
class CommunicationHandler extends Handler {
	final PriviLinCommunication communication;

	CommunicationHandler(PriviLinCommunication communication) {
		super(Looper.getMainLooper());
		this.communication = communication;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ConnectionHelper.MSG_CONNECT_FAILED) {
			synchronized (communication.lock) {
				communication.connecting = false;
				communication.connected = false;
			}
			if (communication.connectionStateCallback != null)
				communication.connectionStateCallback.onDisconnected((PriviLinConfigException) msg.obj);
		}
	}
}
