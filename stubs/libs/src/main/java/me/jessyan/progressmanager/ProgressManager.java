// Stand-in for ProgressManager: an OkHttp interceptor that reports the download progress of a response body to
// the listeners registered for its URL, on the main thread.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private static final long REFRESH_MS = 150;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners sit in a plain HashMap and are never removed, so each stays reachable for the life
     * of the process, whereas ProgressManager keeps its per-URL listener lists in a WeakHashMap.
     */
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> wrap(chain.proceed(chain.request())));
    }

    public synchronized void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> list = responseListeners.get(url);
        if (list == null) responseListeners.put(url, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public void notifyOnErorr(String url, Exception e) {
        List<ProgressListener> list = listenersOf(url);
        long id = System.currentTimeMillis();
        for (ProgressListener l : list) handler.post(() -> l.onError(id, e));
    }

    private synchronized List<ProgressListener> listenersOf(String url) {
        List<ProgressListener> list = responseListeners.get(url);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private Response wrap(Response response) {
        List<ProgressListener> listeners = listenersOf(response.request().url().toString());
        if (listeners.isEmpty() || response.body() == null) return response;
        return response.newBuilder().body(new ProgressBody(response.body(), listeners)).build();
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final ProgressInfo info = new ProgressInfo(System.currentTimeMillis());
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override public MediaType contentType() { return delegate.contentType(); }

        @Override public long contentLength() { return delegate.contentLength(); }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long read;
                    private long lastReport;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            for (ProgressListener l : listeners) handler.post(() -> l.onError(info.getId(), e));
                            throw e;
                        }
                        if (n > 0) read += n;
                        long now = System.currentTimeMillis();
                        if (n == -1 || now - lastReport >= REFRESH_MS) {
                            lastReport = now;
                            long current = read;
                            boolean done = n == -1;
                            for (ProgressListener l : listeners) {
                                handler.post(() -> {
                                    info.update(current, contentLength(), done);
                                    l.onProgress(info);
                                });
                            }
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
