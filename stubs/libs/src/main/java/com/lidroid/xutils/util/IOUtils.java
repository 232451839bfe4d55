// Stand-in for xUtils 2's IOUtils (xUtils is not served).
package com.lidroid.xutils.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
            // nothing to do: the stream is being dropped
        }
    }
}
