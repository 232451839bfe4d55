// Stand-in for xUtils 2's DefaultDownloader (xUtils is not served): fetches the URI with a URLConnection.
package com.lidroid.xutils.bitmap.download;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.util.LogUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DefaultDownloader extends Downloader {
    @Override
    public long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task) {
        if (task == null || task.isCancelled() || task.getTargetContainer() == null) return -1;
        InputStream in = null;
        try {
            // Every URI goes through URL.openConnection in this stub, unlike xUtils, whose
            // downloader reads a path starting with "/" as a local file and one starting with
            // "assets/" from the app's assets.
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(getDefaultConnectTimeout());
            connection.setReadTimeout(getDefaultReadTimeout());
            in = connection.getInputStream();
            long total = connection.getContentLengthLong();
            long expiry = connection.getExpiration();
            if (expiry < System.currentTimeMillis()) expiry = System.currentTimeMillis() + getDefaultExpiry();
            byte[] buffer = new byte[4096];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
                current += n;
                if (task.isCancelled() || task.getTargetContainer() == null) return -1;
                task.updateProgress(total, current);
            }
            outputStream.flush();
            return expiry;
        } catch (Throwable e) {
            LogUtils.e(e.getMessage(), e);
            return -1;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
