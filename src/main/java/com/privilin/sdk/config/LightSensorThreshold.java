// Stand-in for the PriviLin beacon SDK's light sensor thresholds (DARK_LEVEL_FALSE = not set).
package com.privilin.sdk.config;

public enum LightSensorThreshold {
    DARK_LEVEL_FALSE, DARK_LEVEL_LOW, DARK_LEVEL_MIDDLE, DARK_LEVEL_HIGH
}
