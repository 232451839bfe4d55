// Stand-in for the PriviLin beacon SDK's region monitoring listener.
package com.privilin.sdk;

import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.SKYRegion;

import java.util.List;

public interface MonitoringBeaconsListener {
    void onEnteredRegion(SKYRegion region, List<PriviLin> beacons);

    void onExitedRegion(SKYRegion region, List<PriviLin> beacons);
}
