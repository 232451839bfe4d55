/*
 * Serializable value holder for the settings to write to a single-ID beacon, passed to
 * PriviLinCommunication.configPriviLin. Every int field starts at -1 except measuredPower, which
 * starts at 100; the UUID, power and light threshold start at named defaults. Each constructor
 * overwrites only the fields it takes. Getters and setters read and write the fields as they are,
 * with no checks.
 */
package com.privilin.sdk.config;

import java.io.Serializable;

/**
 * PriviLinConfig实体类，存储配置信息
 */
public class PriviLinConfig implements Serializable {
	/**
	 * beacon device name
	 */
	private String deviceName = "Unknown";

	private String proximityUUID = "FALSE_PROXIMITY_UUID";

	private int major = -1;

	private int minor = -1;

	/**
	 * Unlike the other int fields, this defaults to 100 rather than -1, so a config built without
	 * it still carries 100.
	 */
	private int measuredPower = 100;

	private int intervalMillisecond = -1;

	private PriviLinPower txpower = PriviLinPower.POWER_LEVEL_FALSE;

	private int locked = -1;

	private int encrypted = -1;

	private int ledState = -1;

	private String lockedKey = "";

	private int temperatureUpdateSecond = -1;

	private int lightState = -1;

	private LightSensorThreshold lightThreshold = LightSensorThreshold.DARK_LEVEL_FALSE;

	private int lightUpdateSecond = -1;

	private int darkIntervalMillisencond = -1;

	/**
	 * Every field keeps its default.
	 */
	public PriviLinConfig() {
	}

	/**
	 * Sets only locked. An int argument picks this overload, while a single String picks the
	 * deviceName one.
	 */
	public PriviLinConfig(int locked) {
		this.locked = locked;
	}

	/**
	 * Sets locked and lockedKey; deviceName, the UUID and every other field keep their defaults.
	 */
	public PriviLinConfig(int locked, String lockedKey) {
		this.locked = locked;
		this.lockedKey = lockedKey;
	}

	/**
	 * 提供device_name进行初始化
	 * 
	 * @param deviceName
	 */
	public PriviLinConfig(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * 提供proximityUUID minor major mesuredPower intervalMillisecond
	 * initPower进行初始化
	 * 
	 * @param proximityUUID
	 * @param major
	 * @param minor
	 * @param measuredPower
	 * @param intervalMillisecond
	 * @param initPower
	 */
	public PriviLinConfig(String proximityUUID, int major, int minor,
			int measuredPower, int intervalMillisecond, PriviLinPower initPower) {
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.intervalMillisecond = intervalMillisecond;
		this.txpower = initPower;
	}

	/**
	 * @param proximityUUID
	 * @param major
	 * @param minor
	 * @param measuredPower
	 * @param intervalMillisecond
	 * @param initPower
	 * @param lockedKey
	 */
	public PriviLinConfig(String proximityUUID, int major, int minor,
			int measuredPower, int intervalMillisecond, PriviLinPower initPower,
			String lockedKey) {
		// Sets the same fields as the six-argument constructor, plus lockedKey; locked and
		// encrypted keep -1.
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.intervalMillisecond = intervalMillisecond;
		this.txpower = initPower;
		this.lockedKey = lockedKey;
	}

	/**
	 * 提供deviceName lockedKey进行初始化 忽略其他
	 * 
	 * @param deviceName
	 *            目标设备名称
	 * @param lockedKey
	 *            目标防修改密钥
	 */
	public PriviLinConfig(String deviceName, String lockedKey) {
		this.deviceName = deviceName;
		this.lockedKey = lockedKey;
	}

	/**
	 * 提供deviceName proximityUUID major minor measuredPower
	 * intervalMillisecond txpower locked encrypted lockedKey 进行初始化
	 * 
	 * @param deviceName
	 * @param proximityUUID
	 * @param major
	 * @param minor
	 * @param measuredPower
	 * @param intervalMillisecond
	 * @param txpower
	 * @param locked
	 * @param encrypted
	 * @param lockedKey
	 */
	public PriviLinConfig(String deviceName, String proximityUUID, int major,
			int minor, int measuredPower, int intervalMillisecond,
			PriviLinPower txpower, int locked, int encrypted, String lockedKey) {
		// Sets ten fields. ledState, temperatureUpdateSecond, lightState, lightThreshold,
		// lightUpdateSecond and darkIntervalMillisencond keep their defaults and can only change
		// through setters.
		this.deviceName = deviceName;
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.intervalMillisecond = intervalMillisecond;
		this.txpower = txpower;
		this.locked = locked;
		this.encrypted = encrypted;
		this.lockedKey = lockedKey;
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

	public int getLedState() {
		return ledState;
	}

	public int getLightState() {
		return lightState;
	}

	/**
	 * Returns DARK_LEVEL_FALSE unless setLightThreshold was called, since no constructor sets this
	 * field.
	 */
	public LightSensorThreshold getLightThreshold() {
		return lightThreshold;
	}

	public int getLightUpdateSecond() {
		return lightUpdateSecond;
	}

	public String getLockedKey() {
		return lockedKey;
	}

	public int getMajor() {
		return major;
	}

	public int getMeasuredPower() {
		return measuredPower;
	}

	public int getMinor() {
		return minor;
	}

	/**
	 * Returns FALSE_PROXIMITY_UUID until a UUID-taking constructor or setProximityUUID replaces
	 * it.
	 */
	public String getProximityUUID() {
		return proximityUUID;
	}

	public int getTemperatureUpdateSecond() {
		return temperatureUpdateSecond;
	}

	/**
	 * Returns POWER_LEVEL_FALSE until a constructor with a power argument or setTxpower sets it.
	 */
	public PriviLinPower getTxpower() {
		return txpower;
	}

	/**
	 * Returns the raw int, not a boolean. It stays -1 unless the ten-argument constructor or
	 * setEncrypted set it.
	 */
	public int isEncrypted() {
		return encrypted;
	}

	/**
	 * Returns a raw int, like isEncrypted. It is set by the int constructors, the ten-argument
	 * constructor or setLocked.
	 */
	public int isLocked() {
		return locked;
	}

	public void setDarkIntervalMillisencond(int darkIntervalMillisencond) {
		this.darkIntervalMillisencond = darkIntervalMillisencond;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setEncrypted(int encrypted) {
		this.encrypted = encrypted;
	}

	public void setIntervalMillisecond(int intervalMillisecond) {
		this.intervalMillisecond = intervalMillisecond;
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

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMeasuredPower(int measuredPower) {
		this.measuredPower = measuredPower;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public void setProximityUUID(String proximityUUID) {
		this.proximityUUID = proximityUUID;
	}

	public void setTemperatureUpdateSecond(int temperatureUpdateSecond) {
		this.temperatureUpdateSecond = temperatureUpdateSecond;
	}

	/**
	 * Stores the value as given, so a null here replaces the POWER_LEVEL_FALSE default.
	 */
	public void setTxpower(PriviLinPower txpower) {
		this.txpower = txpower;
	}

}
