/*
 * Turns the Android GATT callbacks for one BluetoothLeService into named broadcasts through its
 * static broadcastUpdate, attaching the characteristic only for a successful read and for a
 * notification. A new connection starts service discovery at once, so SERVICES_DISCOVERED can
 * follow CONNECTED only when that discovery succeeds.
 */
package com.privilin.sdk.config;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/** Turns the GATT events into the service's broadcasts (the actions of makeGattUpdateIntentFilter). */
class BluetoothLeGattCallback extends BluetoothGattCallback {
	final BluetoothLeService service;

	BluetoothLeGattCallback(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// Only connected and disconnected states broadcast; the status argument is not checked,
		// and connecting or disconnecting states send nothing.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			BluetoothLeService.broadcastUpdate(service, "ACTION_GATT_CONNECTED");
			// Discovery is requested after the CONNECTED broadcast; without this call
			// onServicesDiscovered would not come.
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			BluetoothLeService.broadcastUpdate(service, "ACTION_GATT_DISCONNECTED");
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A non-success discovery status broadcasts nothing at all.
		if (status == BluetoothGatt.GATT_SUCCESS)
			BluetoothLeService.broadcastUpdate(service, "ACTION_GATT_SERVICES_DISCOVERED");
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS)
			BluetoothLeService.broadcastUpdate(service, "ACTION_DATA_READ_SUCCESS", characteristic);
		else
			BluetoothLeService.broadcastUpdate(service, "ACTION_DATA_READ_FAILED");
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// Success and failure differ only by action name; no characteristic travels with a write
		// result.
		BluetoothLeService.broadcastUpdate(service, status == BluetoothGatt.GATT_SUCCESS ? "ACTION_DATA_WRITE_SUCCESS" : "ACTION_DATA_WRITE_FAILED");
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Notifications have no status, so every change is broadcast with its characteristic.
		BluetoothLeService.broadcastUpdate(service, "ACTION_DATA_AVAILABLE", characteristic);
	}
}
