package com.privilin.sdk.config;

/** ConfigRunnable for a multi-ID configuration. */
class ConfigMultiIDsRunnable extends ConfigRunnable {

	ConfigMultiIDsRunnable(PriviLinCommunication communication, PriviLinConfigMultiIDs config) {
		super(communication, config);
	}
}
