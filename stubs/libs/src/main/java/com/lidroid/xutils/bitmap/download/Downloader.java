// Stand-in for xUtils 2's Downloader (xUtils is not served): copies an image's bytes from its URI into the disk cache.
package com.lidroid.xutils.bitmap.download;

import android.content.Context;
import com.lidroid.xutils.BitmapUtils;
import java.io.OutputStream;

public abstract class Downloader {
    private Context context;
    private long defaultExpiry = 30L * 24 * 60 * 60 * 1000;
    private int defaultConnectTimeout = 15 * 1000;
    private int defaultReadTimeout = 15 * 1000;

    /** Copies uri into outputStream; returns when the copy expires (ms since the epoch), or -1 when nothing was copied. */
    public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public long getDefaultExpiry() {
        return defaultExpiry;
    }

    public int getDefaultConnectTimeout() {
        return defaultConnectTimeout;
    }

    public int getDefaultReadTimeout() {
        return defaultReadTimeout;
    }
}
