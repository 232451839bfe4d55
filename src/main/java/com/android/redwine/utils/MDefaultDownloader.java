/*
 * Copies an image from a local file path, an app asset or a network URL into the caller's output
 * stream, and reports progress to a bitmap load task as it goes. It returns the time at which the
 * cached copy should expire, or -1 when the load is cancelled, the target view is gone, or any
 * error occurs. Cancellation is checked before the source is opened, before copying starts and
 * after every chunk is written. The input stream is closed here; the output stream is flushed but
 * left open.
 */
package com.android.redwine.utils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.download.Downloader;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class MDefaultDownloader extends Downloader {
    @Override
    public long downloadToStream(String url, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> callback) {
        // Returns -1 at once when the callback is null, cancelled, or has no target view.
        if (callback != null && !callback.isCancelled() && callback.getTargetContainer() != null) {
            BufferedInputStream bufferedInputStream = null;

            try {
                long expiry;
                long current = 0L;
                int total;

                // 支持本地文件路径、assets资源和网络地址
                if (url.startsWith("/")) {
                    FileInputStream inputStream = new FileInputStream(url);
                    // For a file stream, available() gives the byte count used as the progress
                    // total.
                    total = inputStream.available();
                    expiry = System.currentTimeMillis() + this.getDefaultExpiry();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                } else if (url.startsWith("assets/")) {
                    // substring(7) drops the "assets/" prefix, so "assets/img/a.png" opens
                    // "img/a.png".
                    InputStream inputStream = this.getContext().getAssets().open(url.substring(7));
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    total = inputStream.available();
                    // Asset images are bundled with the app, so they are given the largest
                    // possible expiry.
                    expiry = Long.MAX_VALUE;
                } else {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(this.getDefaultConnectTimeout());
                    connection.setReadTimeout(this.getDefaultReadTimeout());
                    // Asking for an unencoded body keeps the bytes read in line with the content
                    // length used as the progress total.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    InputStream inputStream = connection.getInputStream();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    expiry = connection.getExpiration();
                    // getExpiration() is 0 when the server sends no expiry, so both a missing and
                    // a past expiry fall back to now plus the default.
                    if (expiry < System.currentTimeMillis()) {
                        expiry = System.currentTimeMillis() + this.getDefaultExpiry();
                    }

                    // May be -1 when the server gives no length; it is passed to updateProgress
                    // unchanged.
                    total = connection.getContentLength();
                }

                // Checked again because opening the source may take long enough for the task to be
                // cancelled.
                if (!callback.isCancelled() && callback.getTargetContainer() != null) {
                    byte[] buffer = new byte[4096];
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

                    while (true) {
                        int end = bufferedInputStream.read(buffer);
                        if (end == -1) {
                            bufferedOutputStream.flush();
                            break;
                        }

                        bufferedOutputStream.write(buffer, 0, end);
                        current += (long) end;
                        // Checked after each 4096-byte chunk so that a cancelled load stops
                        // without reading the rest of the source.
                        if (callback.isCancelled() || callback.getTargetContainer() == null) {
                            return -1L;
                        }

                        callback.updateProgress((long) total, current);
                    }
                    return expiry;
                }

                return -1L;
            } catch (Throwable e) {
                // Any failure, including a missing file or a timeout, is logged and reported as -1
                // rather than thrown.
                LogUtils.e(e.getMessage(), e);
                return -1L;
            } finally {
                com.lidroid.xutils.util.IOUtils.closeQuietly(bufferedInputStream);
            }
        } else {
            return -1L;
        }
    }

}
