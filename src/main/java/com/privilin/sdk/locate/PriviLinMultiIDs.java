// Stand-in for the PriviLin beacon SDK's multi-ID beacon record; no beacons on this host.
package com.privilin.sdk.locate;

import java.io.Serializable;

public class PriviLinMultiIDs implements Serializable {
    private final String deviceAddress;
    private final int rssi;

    public PriviLinMultiIDs(String deviceAddress, int rssi) {
        this.deviceAddress = deviceAddress;
        this.rssi = rssi;
    }

    public String getDeviceAddress() { return deviceAddress; }
    public int getRssi() { return rssi; }
}
