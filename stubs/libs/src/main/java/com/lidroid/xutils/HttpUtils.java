// Stand-in for xUtils 2's HttpUtils (xUtils is not served): downloads a URL into a file with HttpURLConnection on a
// worker thread; the callback hears the outcome on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.IOUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final int DEFAULT_CONN_TIMEOUT = 15 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int connTimeout;

    public HttpUtils() {
        this(DEFAULT_CONN_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        // Only onSuccess or onFailure ever runs, on the main thread; xUtils would also call
        // onStart and onLoading as bytes arrive.
        EXECUTOR.execute(() -> {
            File file = new File(target);
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connTimeout);
                connection.setReadTimeout(connTimeout);
                int status = connection.getResponseCode();
                if (status >= 300) {
                    throw new HttpException(status, connection.getResponseMessage());
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.flush();
                final ResponseInfo<File> info = new ResponseInfo<>(file);
                if (callBack != null) MAIN.post(() -> callBack.onSuccess(info));
            } catch (HttpException e) {
                if (callBack != null) MAIN.post(() -> callBack.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                final HttpException error = new HttpException(e);
                if (callBack != null) MAIN.post(() -> callBack.onFailure(error, e.getMessage()));
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
                if (connection != null) connection.disconnect();
            }
        });
    }
}
