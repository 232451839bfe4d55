/*
 * Bound Android service that keeps one BLE GATT connection. A client binds, calls initialize to
 * obtain the adapter, and then calls connect with a device address. Reads, writes and notification
 * setup all act on the single bluetoothGatt field. GATT events go to gattCallback. The static
 * broadcastUpdate helpers send intents whose actions a receiver can match with
 * makeGattUpdateIntentFilter. Unbinding closes the GATT object and drops it.
 */
package com.privilin.sdk.config;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/*
 * android ble 相关
 * 
 * */

public class BluetoothLeService extends Service {

	static final String TAG = "BluetoothLeService";

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	BluetoothGatt bluetoothGatt;
	/**
	 * Address last passed to connect. A repeat connect to the same address reuses the existing
	 * GATT object instead of opening another.
	 */
	private String deviceAddress;

	private final BluetoothGattCallback gattCallback = new BluetoothLeGattCallback(this);

	// 发送指定action的广播
	static void broadcastUpdate(BluetoothLeService service, String action) {
		service.sendBroadcast(new Intent(action));
	}

	// 发送带有characteristic数据的广播，数据以ISO-8859-1字符串放入EXTRA_DATA
	static void broadcastUpdate(BluetoothLeService service, String action,
			BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		final byte[] data = characteristic.getValue();
		try {
			// ISO-8859-1 maps each byte to one char, so the receiver can get the exact bytes back
			// with getBytes in the same charset.
			intent.putExtra("EXTRA_DATA", new String(data, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		service.sendBroadcast(intent);
	}

	// 构建GATT更新广播的IntentFilter
	public static IntentFilter makeGattUpdateIntentFilter() {
		// A receiver registered with this filter gets only these eight actions, so they must match
		// the action names given to broadcastUpdate.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("ACTION_DATA_AVAILABLE");
		intentFilter.addAction("ACTION_DATA_WRITE_SUCCESS");
		intentFilter.addAction("ACTION_DATA_WRITE_FAILED");
		intentFilter.addAction("ACTION_DATA_READ_SUCCESS");
		intentFilter.addAction("ACTION_DATA_READ_FAILED");
		return intentFilter;

	}

	/**
	 * Logs and does nothing until initialize and connect have run. On Android this call only
	 * enables local delivery of notifications; the remote descriptor is not written here.
	 */
	public final void setCharacteristicNotification(
			BluetoothGattCharacteristic blueGatt, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		} else {
			// The enabled argument decides whether notifications are turned on or off.
			bluetoothGatt.setCharacteristicNotification(blueGatt, enabled);
		}
		return;
	}

	// 返回服务实例
	private final IBinder binder = new LocalBinder(this);

	/**
	 * 与ble设备连接
	 * 
	 * @param address 要连接设备地址字符串
	 * @return true:have success connection
	 */
	public final boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		// When the address is the same and a GATT object is still held, this reconnects that
		// object and returns BluetoothGatt.connect's result instead of opening a new one.
		if (deviceAddress != null && address.equals(deviceAddress)
				&& bluetoothGatt != null) {
			Log.d(TAG,
					"Trying to use an existing mBluetoothGatt for connection.");
			if (bluetoothGatt.connect()) {
				return true;
			} else {
				return false;
			}
		}

		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

		if (device == null) {
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}

		// Any old GATT object is closed before a new one replaces it.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
		}
		// 我们想直接连接到设备上，所以在第二个参数中为false
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		Log.i("ble", "Trying to create a new connection.");
		// True only means the attempt has started; the connection state arrives later through
		// gattCallback.
		deviceAddress = address;
		return true;

	}

	/**
	 * Must run first. Until bluetoothAdapter is set, connect, disconnect, reads, writes and
	 * notification setup all return early.
	 */
	public final boolean initialize() {
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	public final BluetoothGatt getBluetoothGatt() {
		if (bluetoothGatt == null) {
			return null;
		} else
			return bluetoothGatt;
	}

	public final void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.disconnect();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// close the GATT connection
		if (bluetoothGatt != null) {
			// With the field null, the next connect opens a new GATT object, even for the same
			// address.
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		return super.onUnbind(intent);
	}

	public final boolean readCharacteristic(
			BluetoothGattCharacteristic blueGatt) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		Log.i("Gatt", "read the charateristic --2");
		return bluetoothGatt.readCharacteristic(blueGatt);
	}

	/**
	 * The value must already be set on the characteristic. Like readCharacteristic, this returns
	 * only whether the operation started, and the result arrives through gattCallback.
	 */
	public final boolean writeCharacteristic(
			BluetoothGattCharacteristic blueGatt) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized");
			return false;
		}

		return bluetoothGatt.writeCharacteristic(blueGatt);
	}
}
