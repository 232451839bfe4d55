// Stand-in for the AMap location SDK's AMapLocationClient: no location service on this host, so each
// startLocation() reports one result without a fix (error code set) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) throw new Exception("privacy consent not given");
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /**
     * Posts a single failed result per call, whatever getInterval() holds. The SDK, with
     * onceLocation false, keeps reporting every interval until stopLocation.
     */
    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            AMapLocationListener l = listener;
            if (l != null) l.onLocationChanged(AMapLocation.noFix());
        });
    }

    public boolean isStarted() { return started; }

    public void stopLocation() { started = false; }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
