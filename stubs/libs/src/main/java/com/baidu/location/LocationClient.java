// Stand-in for the Baidu location SDK's LocationClient: each start() reports one result on the main thread, the
// host's own last known location (GPS, else network) with its geocoder's address, or without one the SDK's failure
// (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public LocationClientOption getLocOption() { return option; }

    /**
     * Posts one result per call, whatever getScanSpan() says. The SDK repeats every scanSpan
     * milliseconds when it is at least 1000.
     */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public boolean isStarted() { return started; }

    public void stop() { started = false; }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.setLocType(BDLocation.TypeServerError);
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return result;
        }
        if (fix == null) return result;
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // The platform coordinates are stored as they are, whatever the option's coorType. The SDK
        // converts to the requested system, such as gcj02 or bd09ll.
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                result.setProvince(a.getAdminArea());
                result.setCity(a.getLocality());
                result.setDistrict(a.getSubLocality());
                result.setAddrStr(a.getAddressLine(0));
            }
        } catch (IOException e) {
            // no address: the fix alone, as the SDK gives it without its address service
        }
        return result;
    }
}
