/*
 * Holds the fallback values that BLE beacon fields take when a device supplies no data, plus
 * region identifiers and the charset for converting strings to and from bytes. There are no
 * methods or mutable state. Every member is a static final String or primitive set from a
 * constant, so callers inline the value at compile time, and changing one means recompiling every
 * class that reads it. Most numeric defaults are -1, but RSSI, measured power and temperature use
 * 100, TX power uses 127 and the dark threshold uses 255. A test for "no value" must therefore
 * compare against the matching constant rather than checking for a negative number.
 */
package com.privilin.sdk.utils;

/**
 * 默认静态变量值
 */

public class DefaultStaticValues {

    /**
     * ble设备蓝牙地址默认值
     */
    public static final String DEFAULT_SKY_BEACON_DEVICE_ADDRESS = "FALSE_DEVICE_ADDRESS";

    /**
     * ble设备proximityUUID默认值
     */
    public static final String DEFAULT_SKY_BEACON_PROXIMITY_UUID = "FALSE_PROXIMITY_UUID";

    /**
     * ble设备无device name时,替换的值
     */
    public static final String DEFAULT_SKY_BEACON_UUID_REPLACE_NAME = "Unknown";

    /**
     * ble设备deviceName默认值
     */
    public static final String DEFAULT_SKY_BEACON_DEVICE_NAME = "Unknown";

    /**
     * ble设备测量点Major默认值
     */
    public static final int DEFAULT_SKY_BEACON_MAJOR_FALSE = -1;

    /**
     * ble设备测量点Minor默认值
     */
    public static final int DEFAULT_SKY_BEACON_MINOR_FALSE = -1;

    /**
     * ble设备测量点RSSI默认值
     */
    public static final int DEFAULT_SKY_BEACON_RSSI_FALSE=100;

    /**
     * ble设备设置tx增益默认值
     */
    public static final int DEFAULT_SKY_BEACON_TXPOWER_FALSE=127;

    /**
     * ble设备测量点距离默认值
     */
    public static final double DEFAULT_SKY_BEACON_DISTANCE_FALSE = -1;

    /**
     * ble设备是否Seekcy iBeacon默认值
     */
    public static final int DEFAULT_SKY_BEACON_IS_SEEKCY_IBEACON=-1;

    /**
     * ble设备时间戳默认值
     */
    public static final int DEFAULT_SKY_BEACON_TIMESTAMP_MILLISECOND=0;

    /**
     * ble设备测量功率 默认值
     */
    public static final int DEFAULT_SKY_BEACON_MEASURED_POWER_FALSE = 100;

    /**
     * ble设备广播间隔时间默认值
     */
    public static final int DEFAULT_SKY_BEACON_INTERVAL_MILLISECOND_FALSE = -1;

    /**
     * ble设备固件版本默认值
     */
    public static final int DEFAULT_SKY_BEACON_FIRMWARE_VERSION_MAJOR = -1;
    /**
     * The firmware minor default is -1, the same as the major default, so an unset firmware
     * version is -1 in both parts. A version equal to the default should be detected by checking
     * both parts, because a real version could still have one of them at -1.
     */
    public static final int DEFAULT_SKY_BEACON_FIRMWARE_VERSION_MINOR = -1;

    /**
     * ble设备硬件版本默认值
     */
    public static final int DEFAULT_SKY_BEACON_HARDWARE_VERSION = -1;

    /**
     * ble设备是否锁定 默认值
     */
    public static final int DEFAULT_SKY_BEACON_IS_LOCKED_FALSE = -1;

    /**
     * ble设备是否加密 默认值
     */
    public static final int DEFAULT_SKY_BEACON_IS_ENCRYPTED_FALSE = -1;

    /**
     * ble设备indicate温度默认值
     */
    public static final int DEFAULT_SKY_BEACON_TEMPERATURE_FALSE = 100;

    /**
     * ble设备温度更新默认值
     */
    public static final int DEFAULT_SKY_BEACON_TEMPERATURE_UPDATE_FALSE=-1;

    /**
     * ble设备电压默认值
     */
    public static final int DEFAULT_SKY_BEACON_BATTERY_FALSE = -1;

    /**
     * ble设备电量使用
     */
    public static final int DEFAULT_SKY_BEACON_CELLS_USED_NUM = 0;

    /**
     * ble设备暗光广播间隔默认值
     */
    public static final int DEFAULT_SKY_BEACON_DARK_INTERVAL_MILLISECOND = -1;

    /**
     * ble设备灯模式默认值
     */
    public static final int DEFAULT_SKY_BEACON_LED_STATE = -1;


    /**
     * ble设备光线传感器值
     */
    public static final int DEFAULT_SKY_BEACON_LIGHT_SENSOR_VALUE = -1;


    /**
     * ble设备光线传感器状态
     */
    public static final int DEFAULT_SKY_BEACON_LIGHT_SENSOR_STATE = -1;

    /**
     * ble设备触发一次传感器变化的秒间隔
     */
    public static final int DEFAULT_SKY_BEACON_LIGHT_SENSOR_UPDATE_SENCOND = -1;

    /**
     * ble设备光线传感器值最大值(如果设备没有此数据则用这个值)
     */
    public static final int DEFAULT_SKY_BEACON_LIGHT_SENSOR_DARK_THRESHOLD = 255;

    /**
     * seekcyBeacon范围规则标志符
     */
    public static final String SEEKCY_BEACON_REGION_IDENTIFIER = "SeekcyBeacon";

    /**
     * default范围规则标志符
     */
    public static final String DEFAULT_SKY_BEACON_REGION_IDENTIFIER = "com.privilin.sdk.monitor";

    /**
     * 字符串与byte数组互转使用的编码
     */
    public static final String STRING_BYTES_CONVERT = "ISO-8859-1";

    /**
     * 默认加密密钥数据
     */
    public static final String DEFAULT_SKY_BEACON_LOCKED_KEY_FALSE="";

}
