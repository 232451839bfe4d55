// Stand-in for the PriviLin beacon SDK's transmit power levels (POWER_LEVEL_FALSE = not set).
package com.privilin.sdk.config;

public enum PriviLinPower {
    POWER_LEVEL_FALSE, POWER_LEVEL_MIN, POWER_LEVEL_LOW, POWER_LEVEL_MIDDLE, POWER_LEVEL_HIGH, POWER_LEVEL_MAX
}
