// Stand-in for the Baidu location SDK's LocationClient: no location service on this host, so each start()
// reports one result on the main thread: without a fix (TypeCriteriaException), or the fix a test gave it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The fix this host's location service reports: none unless a test gives one. */
    public static BDLocation fix;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public LocationClientOption getLocOption() { return option; }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            BDLocation location = fix != null ? fix : new BDLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public boolean isStarted() { return started; }

    public void stop() { started = false; }
}
