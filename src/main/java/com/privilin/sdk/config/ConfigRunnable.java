package com.privilin.sdk.config;

/** Writes the configuration (PriviLinConfig or PriviLinConfigMultiIDs) to the connected beacon on a worker thread and reports the outcome on the handler's thread. */
class ConfigRunnable implements Runnable {
	final PriviLinCommunication communication;
	final Object config;

	ConfigRunnable(PriviLinCommunication communication, Object config) {
		this.communication = communication;
		this.config = config;
	}

	@Override
	public void run() {
		final boolean written = communication.connectionHelper.write(config);
		communication.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (communication.configCallback == null)
					return;
				if (written)
					communication.configCallback.onConfigSucceeded();
				else
					communication.configCallback.onConfigFailed(new PriviLinConfigException(20002));
			}
		});
	}
}
