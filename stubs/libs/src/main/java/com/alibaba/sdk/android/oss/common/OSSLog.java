// Stand-in for the Aliyun OSS SDK's OSSLog (switches the SDK's logging).
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static volatile boolean enabled;

    public static void enableLog() { enabled = true; }

    public static void disableLog() { enabled = false; }

    public static boolean isEnableLog() { return enabled; }

    public static void logDebug(String msg) {
        if (enabled) Log.d("OSS", msg);
    }
}
