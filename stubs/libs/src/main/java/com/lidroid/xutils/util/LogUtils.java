// Stand-in for xUtils 2's LogUtils (xUtils is not served): writes to the Android log under the caller's class name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String className = trace.length > 2 ? trace[2].getClassName() : "xUtils";
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static void e(String content, Throwable tr) {
        Log.e(tag(), content, tr);
    }
}
