// Stand-in for the PriviLin beacon SDK's region (identifier, device address, UUID, major, minor; -1 or null = any).
package com.privilin.sdk.locate;

import java.io.Serializable;

/**
 * Every field is final and set once by the constructor; equals and hashCode come from Object, so
 * two regions with the same values stay distinct.
 */
public class SKYRegion implements Serializable {
    private final String identifier;
    private final String deviceAddress;
    private final String proximityUUID;
    private final int major;
    private final int minor;

    /**
     * Arguments are stored as given, with no checks: null strings and negative numbers are kept as
     * they are.
     */
    public SKYRegion(String identifier, String deviceAddress, String proximityUUID, int major, int minor) {
        this.identifier = identifier;
        this.deviceAddress = deviceAddress;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() { return identifier; }
    public String getDeviceAddress() { return deviceAddress; }
    public String getProximityUUID() { return proximityUUID; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
}
