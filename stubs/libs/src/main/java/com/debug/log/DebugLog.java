// Stand-in for the DebugLog helper under com.debug.log (origin not served): writes a debug line to the Android log.
package com.debug.log;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
