// Stand-in for the DebugLog helper under com.logger.debug (origin not served): writes a debug line to the Android log.
package com.logger.debug;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
