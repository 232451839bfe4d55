/*
 * Serializable settings holder for a multi-ID beacon, passed to
 * PriviLinCommunication.configPriviLinMultiIDs. Top-level values such as name, interval, lock, key
 * and sensor settings sit in their own fields. Per-ID settings sit in a fixed array of three
 * PriviLinConfig objects, filled through setConfigBeaconsID1 to ID3. The cell situation is stored
 * as a copy on first assignment. The int fields default to -1 and the two flags default to false
 * until set.
 */
package com.privilin.sdk.config;

import java.io.Serializable;

/*
* 多ID beacon的配置信息
*/

public class PriviLinConfigMultiIDs implements Serializable {
	private String deviceName = "Unknown";

	private int intervalMillisecond = -1;

	private int locked = -1;

	private String lockedKey = "";

	/**
	 * Stays null until a constructor or setCellsSituation is given a situation argument.
	 */
	private PriviLinCellsSituation cellsSituation = null;

	/**
	 * Always three entries, at indexes 0 to 2. Each is a default PriviLinConfig until replaced,
	 * and the getter hands out this same array.
	 */
	private PriviLinConfig[] configBeacons = { new PriviLinConfig(),
			new PriviLinConfig(), new PriviLinConfig() };

	/**
	 * Both flags default to false and change only through setSetTime and setReset.
	 */
	private boolean setTime = false;

	private boolean reset = false;

	private int temperatureUpdateSecond = -1;

	private int ledState = -1;

	private int lightState = -1;

	private LightSensorThreshold lightThreshold = LightSensorThreshold.DARK_LEVEL_FALSE;

	private int lightUpdateSecond = -1;

	private int darkIntervalMillisencond = -1;

	public PriviLinConfigMultiIDs() {
	}

	public PriviLinConfigMultiIDs(int intervalMillisecond) {
		this.intervalMillisecond = intervalMillisecond;
	}

	public PriviLinConfigMultiIDs(PriviLinCellsSituation cellsSituation) {
		// The field is still null at this point in a constructor, so the first branch always runs.
		// The object keeps a copy made by the copy constructor, not the caller's instance.
		if (this.cellsSituation == null)
			this.cellsSituation = new PriviLinCellsSituation(cellsSituation);
		else
			this.cellsSituation = cellsSituation;
	}

	public PriviLinConfigMultiIDs(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * Sets lockedKey and the interval; a (String, int) call lands here.
	 */
	public PriviLinConfigMultiIDs(String lockedKey, int intervalMillisecond) {
		this.lockedKey = lockedKey;
		this.intervalMillisecond = intervalMillisecond;
	}

	public PriviLinConfigMultiIDs(String deviceName, int intervalMillisecond,
			 int locked, PriviLinCellsSituation cellsSituation) {
		this.deviceName = deviceName;
		this.intervalMillisecond = intervalMillisecond;
		this.locked = locked;
		if (this.cellsSituation == null)
			this.cellsSituation = new PriviLinCellsSituation(cellsSituation);
		else
			this.cellsSituation = cellsSituation;
	}

	public PriviLinConfigMultiIDs(String lockedKey, PriviLinCellsSituation cellsSituation) {
		this.lockedKey = lockedKey;
		if (this.cellsSituation == null)
			this.cellsSituation = new PriviLinCellsSituation(cellsSituation);
		else
			this.cellsSituation = cellsSituation;

	}

	public PriviLinConfigMultiIDs(String lockedKey, String deviceName,
			int intervalMillisecond, int locked,
			PriviLinCellsSituation cellsSituation) {
		this.lockedKey = lockedKey;
		this.deviceName = deviceName;
		this.intervalMillisecond = intervalMillisecond;
		this.locked = locked;
		if (this.cellsSituation == null)
			this.cellsSituation = new PriviLinCellsSituation(cellsSituation);
		else
			this.cellsSituation = cellsSituation;
	}

	public PriviLinCellsSituation getCellsSituation() {
		return cellsSituation;
	}

	public PriviLinConfig[] getConfigBeacons() {
		// Returns the internal array itself, so writing an element through it changes this config,
		// just as the ID setters do.
		return configBeacons;
	}

	public int getDarkIntervalMillisencond() {
		return darkIntervalMillisencond;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getIntervalMillisecond() {
		return intervalMillisecond;
	}

	/**
	 * Reads the same field as isLocked; setIsLocked and setLocked both write it.
	 */
	public int getIsLocked() {
		return locked;
	}

	public int getLedState() {
		return ledState;
	}

	public int getLightState() {
		return lightState;
	}

	public LightSensorThreshold getLightThreshold() {
		return lightThreshold;
	}

	public int getLightUpdateSecond() {
		return lightUpdateSecond;
	}

	public String getLockedKey() {
		return lockedKey;
	}

	public int getTemperatureUpdateSecond() {
		return temperatureUpdateSecond;
	}

	public int isLocked() {
		return locked;
	}

	public boolean isReset() {
		return reset;
	}

	public boolean isSetTime() {
		return setTime;
	}

	public void setCellsSituation(PriviLinCellsSituation cellsSituation) {
		// Copies only when no situation is held yet. Once one is set, later calls store the passed
		// object itself, so the caller then shares it with this config.
		if (this.cellsSituation == null)
			this.cellsSituation = new PriviLinCellsSituation(cellsSituation);
		else
			this.cellsSituation = cellsSituation;
	}

	/**
	 * ID1 maps to index 0, ID2 to index 1 and ID3 to index 2. The given object is stored, not
	 * copied.
	 */
	public void setConfigBeaconsID1(PriviLinConfig b1) {
		this.configBeacons[0] = b1;
	}

	public void setConfigBeaconsID2(PriviLinConfig b1) {
		this.configBeacons[1] = b1;
	}

	public void setConfigBeaconsID3(PriviLinConfig b1) {
		this.configBeacons[2] = b1;
	}

	public void setDarkIntervalMillisencond(int darkIntervalMillisencond) {
		this.darkIntervalMillisencond = darkIntervalMillisencond;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setIntervalMillisecond(int intervalMillisecond) {
		this.intervalMillisecond = intervalMillisecond;
	}

	public void setIsLocked(int isLocked) {
		this.locked = isLocked;
	}

	public void setLedState(int ledState) {
		this.ledState = ledState;
	}

	public void setLightState(int lightState) {
		this.lightState = lightState;
	}

	public void setLightThreshold(LightSensorThreshold lightThreshold) {
		this.lightThreshold = lightThreshold;
	}

	public void setLightUpdateSecond(int lightUpdateSecond) {
		this.lightUpdateSecond = lightUpdateSecond;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public void setLockedKey(String lockedKey) {
		this.lockedKey = lockedKey;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public void setSetTime(boolean setTime) {
		this.setTime = setTime;
	}

	public void setTemperatureUpdateSecond(int temperatureUpdateSecond) {
		this.temperatureUpdateSecond = temperatureUpdateSecond;
	}

}
