/*
 * Runs a background beacon scan that watches one region and, each time the region is entered,
 * takes the beacon with the strongest signal, adds it to the shared static list if its device
 * address is new, and broadcasts it under ACTION_ARRIVED. onCreate initialises the manager,
 * registers the listener, then starts the scan service, and region monitoring is only requested
 * once that service reports it is connected. After each broadcast the stop flag mutes further
 * region events until a delayed handler message clears it SCAN_DELAY milliseconds later. onDestroy
 * stops scanning and monitoring and drops any pending restart message.
 */
package com.android.redwine.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.redwine.utils.G;
import com.privilin.sdk.MonitoringBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinManager;
import com.privilin.sdk.locate.SKYRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IBeaconLocationService extends Service {
    /**
     * Static, so it is shared by every instance and by outside readers; it gains one entry per
     * distinct device address and is never cleared here.
     */
    public static List<PriviLin> list = new ArrayList<>();

    /**
     * The same region object is passed to both startMonitoring and stopMonitoring.
     */
    final SKYRegion MONITOR_REGION_TEST = new SKYRegion(null, null, "A403EFD3-F144-4F9C-9906-BA1D60439DB6", 10000, -1);
    public static String ACTION_ARRIVED = "com.android.redwine.services.findibeancon";
    public static final long SCAN_DELAY = 5000;
    /**
     * Set after each broadcast and cleared by message 0; while true, onEnteredRegion returns at
     * once, so at most one beacon is reported per SCAN_DELAY window.
     */
    volatile boolean stop = false;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the service,
     * which for an Android service is the main thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    G.look("restart!!!");
                    stop = false;
                    break;
            }
        }
    };

    /**
     * Linear search matching on device address only, so a beacon seen again with a different RSSI
     * counts as already present.
     */
    private boolean contains(PriviLin becon) {
        for (PriviLin passed : list)
            if (passed.getDeviceAddress().equals(becon.getDeviceAddress()))
                return true;
        return false;
    }

    private MonitoringBeaconsListener monitoringBeaconsListener = new MonitoringBeaconsListener() {
        @Override
        public void onEnteredRegion(SKYRegion region, List<PriviLin> skyBeacons) {
            if (stop) return;
            if (!G.isListNullOrEmpty(skyBeacons)) {
                // strongest signal (smallest absolute RSSI) first
                Collections.sort(skyBeacons, new Comparator<PriviLin>() {
                    @Override
                    public int compare(PriviLin lhs, PriviLin rhs) {

                        // Compares magnitudes: for RSSI -45 against -70, 45 < 70 returns -1, so
                        // the -45 beacon sorts ahead.
                        if (Math.abs(lhs.getRssi()) > Math.abs(rhs.getRssi()))
                            return 1;
                        else if (Math.abs(lhs.getRssi()) < Math.abs(rhs.getRssi()))
                            return -1;
                        else
                            return 0;
                    }
                });
                // The empty check above guarantees index 0 exists, and after sorting it holds the
                // smallest absolute RSSI.
                PriviLin topOne = skyBeacons.get(0);
                addPassBeacon(topOne);
                G.look("topOne.getMinor()" + topOne.getMinor());
                G.look("topOne.getRssi()" + topOne.getRssi());
                // Receivers read the chosen beacon back from the "ibeacon" extra.
                sendBroadcast(new Intent(ACTION_ARRIVED).putExtra("ibeacon", topOne));
                stop = true;
                G.look("stop!!!");
                // Message 0 arrives 5000 ms later and clears stop, reopening reporting.
                handler.sendEmptyMessageDelayed(0, SCAN_DELAY);
            }
        }

        @Override
        public void onExitedRegion(SKYRegion skyRegion, List<PriviLin> list) {

        }
    };

    private void stopMonitoring() {
        PriviLinManager.getInstance().stopScanService();

        PriviLinManager.getInstance().stopMonitoringBeacons(MONITOR_REGION_TEST);
    }

    private void startMonitoring() {
        // Region monitoring is requested only from onServiceConnected, after the scan service
        // reports it is connected.
        PriviLinManager.getInstance().startScanService(new ScanServiceStateCallback() {
            @Override
            public void onServiceConnected() {
                Log.e("look", "onServiceConnected");
                PriviLinManager.getInstance().startMonitoringBeacons(MONITOR_REGION_TEST);
            }

            @Override
            public void onServiceDisconnected() {
                Log.e("look", "onServiceDisconnected");
            }
        });
    }

    /**
     * Public, so other code can add entries too; a second beacon with an address already in the
     * list is ignored.
     */
    public void addPassBeacon(PriviLin becon) {
        if (!contains(becon))
            list.add(becon);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is initialised before the listener is set and before scanning starts.
        PriviLinManager.getInstance().init(this);
        PriviLinManager.getInstance().setMonitoringBeaconsListener(monitoringBeaconsListener);
        startMonitoring();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMonitoring();
        // Removes a pending restart message so it cannot fire after the service is gone.
        handler.removeMessages(0);
    }
}
