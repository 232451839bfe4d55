/*
 * Connects to a beacon and writes a configuration to it, running each step on its own new thread.
 * connect marks the object as connecting and starts a runnable with the beacon. The config methods
 * start a runnable with the config, but only once connected has been set. The connecting and
 * connected flags and the stored callbacks are read and written under lock. disconnect clears both
 * flags and releases the ConnectionHelper.
 */
package com.privilin.sdk.config;

import android.content.Context;
import android.os.Handler;

import com.privilin.sdk.ConfigCallback;
import com.privilin.sdk.ConnectionStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinMultiIDs;

/**
 * 创建实例对beacon进行连接，写操作； 使用方法： 1.创建SKYBeaconCommunication的实例；
 * 2.获取需要连接的beacon，通过connect进行连接； 3.需要对beacon进行写操作，通过config进行配置
 */

public class PriviLinCommunication {
	ConnectionHelper connectionHelper;

	ConfigCallback configCallback;

	ConnectionStateCallback connectionStateCallback;

	Object lock = new Object();
	boolean connecting = false;
	boolean connected = false;

	/**
	 * Field initializers run before the constructor body, so the handler already exists when it is
	 * handed to ConnectionHelper.
	 */
	Handler mHandler = new CommunicationHandler(this);

	/**
	 * @param context
	 */
	public PriviLinCommunication(Context context) {
		connectionHelper = new ConnectionHelper(context, mHandler);
	}

	/**
	 * 在已连接时开始配置beacon
	 * 
	 * @param beaconConfig PriviLinConfig配置信息实例
	 * @return true:start the config
	 */
	public boolean configPriviLin(PriviLinConfig beaconConfig,
			ConfigCallback configCallback) {
		// Returns false unless connected is set. Each call replaces the stored callback, so only
		// the latest caller's callback is kept.
		synchronized (lock) {
			if (!connected)
				return false;
			this.configCallback = configCallback;
			new Thread(new ConfigRunnable(this, beaconConfig)).start();
			return true;
		}
	}

	public boolean configPriviLinMultiIDs(
			PriviLinConfigMultiIDs beaconConfigMultiIDs,
			ConfigCallback configCallback) {
		synchronized (lock) {
			if (!connected)
				return false;
			this.configCallback = configCallback;
			new Thread(new ConfigMultiIDsRunnable(this,
					beaconConfigMultiIDs)).start();
			return true;
		}
	}

	/**
	 * @param beacon PriviLin
	 * @return true:start connection
	 */
	public boolean connect(PriviLin beacon,
			ConnectionStateCallback connectionStateCallback) {
		synchronized (lock) {
			// A second connect is refused while connecting is true. In this class, only disconnect
			// sets it back to false.
			if (connecting) {
				return false;
			}
			this.connectionStateCallback = connectionStateCallback;
			connecting = true;
			new Thread(new ConnectRunnable(this, beacon)).start();
			return true;
		}
	}

	/**
	 * @param beacon PriviLinMultiIDs
	 * @return true:start connection
	 */
	public boolean connect(PriviLinMultiIDs beacon,
			ConnectionStateCallback connectionStateCallback) {
		synchronized (lock) {
			if (connecting) {
				return false;
			}
			this.connectionStateCallback = connectionStateCallback;
			connecting = true;
			new Thread(new ConnectMultiIDsRunnable(this, beacon)).start();
			return true;
		}
	}

	/**
	 * Disconnect device
	 */
	public void disconnect() {
		synchronized (lock) {
			// release the connect
			connecting = false;
			if (connected)
				connected = false;
		}
		connectionHelper.release();
	}

}
