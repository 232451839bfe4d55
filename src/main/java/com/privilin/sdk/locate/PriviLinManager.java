// Stand-in for the PriviLin beacon SDK's manager: this host has no Bluetooth, so the scan service connects but no region is ever entered.
package com.privilin.sdk.locate;

import android.content.Context;

import com.privilin.sdk.MonitoringBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One shared instance for the process holds the monitored regions, listener and scan callback;
 * init does nothing, and no code here ever calls the listener.
 */
public class PriviLinManager {
    private static final PriviLinManager INSTANCE = new PriviLinManager();
    /**
     * SKYRegion keeps Object's equals, so adding one region object twice keeps one entry, while a
     * new object with equal values adds another.
     */
    private final Set<SKYRegion> monitored = new LinkedHashSet<>();
    private MonitoringBeaconsListener listener;
    private ScanServiceStateCallback scanCallback;

    public static PriviLinManager getInstance() { return INSTANCE; }

    public void init(Context context) {
    }

    public void setMonitoringBeaconsListener(MonitoringBeaconsListener listener) { this.listener = listener; }

    public void startScanService(ScanServiceStateCallback callback) {
        scanCallback = callback;
        // The callback runs synchronously on the caller's thread before this returns; a null
        // callback throws NullPointerException.
        callback.onServiceConnected();
    }

    public void stopScanService() {
        // The stored callback is told once and then cleared, so a second stop sends nothing.
        if (scanCallback != null) scanCallback.onServiceDisconnected();
        scanCallback = null;
    }

    public synchronized void startMonitoringBeacons(SKYRegion region) { monitored.add(region); }

    public synchronized void stopMonitoringBeacons(SKYRegion region) { monitored.remove(region); }
}
