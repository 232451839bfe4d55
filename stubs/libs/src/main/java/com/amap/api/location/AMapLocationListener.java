// Stand-in for the AMap location SDK's AMapLocationListener (also an android LocationListener, as the legacy API was).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
