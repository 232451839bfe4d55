// Stand-in for xUtils 2's BitmapUtils (xUtils is not served): loads images into views on worker threads, through a
// disk cache (one file per URI) and a memory cache, showing the loading / failure drawables meanwhile.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.bitmap.download.DefaultDownloader;
import com.lidroid.xutils.bitmap.download.Downloader;
import com.lidroid.xutils.util.IOUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
    private final Map<View, BitmapLoadTask<?>> viewTasks = new WeakHashMap<>();
    private final Object pauseLock = new Object();
    private boolean paused;
    private Downloader downloader;

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = new File(diskCachePath);
        this.diskCacheDir = dir.isAbsolute() ? dir : new File(this.context.getCacheDir(), diskCachePath);
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        configDownloader(new DefaultDownloader());
    }

    public BitmapUtils configDownloader(Downloader downloader) {
        downloader.setContext(context);
        this.downloader = downloader;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        defaultDisplayConfig.setLoadingDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId, context.getTheme()));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        defaultDisplayConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId, context.getTheme()));
        return this;
    }

    /** true: decode images at full size instead of scaling them down to the view (or screen). */
    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        defaultDisplayConfig.setShowOriginal(showOriginal);
        return this;
    }

    /** Holds back the loads not yet started until resume(). */
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    /** The disk cache file of uri, or null when it has not been downloaded. */
    public File getBitmapFileFromDiskCache(String uri) {
        if (uri == null) return null;
        File file = cacheFile(uri);
        return file.exists() ? file : null;
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        if (callBack == null) callBack = new DefaultBitmapLoadCallBack<>();
        BitmapDisplayConfig config = defaultDisplayConfig.copy();
        synchronized (viewTasks) {
            BitmapLoadTask<?> old = viewTasks.remove(container);
            if (old != null) old.cancel();
        }
        if (uri == null || uri.isEmpty()) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        // Keyed by URI alone, so the same URI shown with other display settings reuses this
        // bitmap; xUtils keys its memory cache by URI and display config.
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        callBack.setDrawable(container, config.getLoadingDrawable());
        BitmapLoadTask<T> task = new BitmapLoadTask<>(container, uri, config, callBack);
        synchronized (viewTasks) {
            viewTasks.put(container, task);
        }
        EXECUTOR.execute(task);
    }

    private File cacheFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            return new File(diskCacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return new File(diskCacheDir, String.valueOf(uri.hashCode()));
        }
    }

    private Bitmap decode(File file, BitmapDisplayConfig config) {
        if (config.isShowOriginal()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config.getBitmapConfig();
            return BitmapFactory.decodeFile(file.getPath(), options);
        }
        // Always scaled to the screen size, never to the target view's size, as xUtils does when
        // the view's size is known.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(),
                new BitmapSize(dm.widthPixels, dm.heightPixels), config.getBitmapConfig());
    }

    /** One image load; a Downloader hears from it whether it is still wanted and reports progress through it. */
    public class BitmapLoadTask<T extends View> implements Runnable {
        private final java.lang.ref.WeakReference<T> containerRef;
        private final String uri;
        private final BitmapDisplayConfig config;
        private final BitmapLoadCallBack<T> callBack;
        private volatile boolean cancelled;

        BitmapLoadTask(T container, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
            this.containerRef = new java.lang.ref.WeakReference<>(container);
            this.uri = uri;
            this.config = config;
            this.callBack = callBack;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        void cancel() {
            cancelled = true;
        }

        /** The view the image goes to, or null when it is gone or shows another image now. */
        public T getTargetContainer() {
            T container = containerRef.get();
            if (container == null) return null;
            synchronized (viewTasks) {
                return viewTasks.get(container) == this ? container : null;
            }
        }

        public void updateProgress(long total, long current) {
            MAIN.post(() -> {
                T container = getTargetContainer();
                if (container != null && !cancelled) callBack.onLoading(container, uri, config, current, total);
            });
        }

        @Override
        public void run() {
            synchronized (pauseLock) {
                while (paused && !cancelled) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            if (cancelled || getTargetContainer() == null) return;
            Bitmap bitmap = null;
            BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
            File file = cacheFile(uri);
            if (file.exists()) bitmap = decode(file, config);
            if (bitmap == null) {
                from = BitmapLoadFrom.URI;
                if (download(file) > 0) bitmap = decode(file, config);
            }
            if (bitmap != null) memoryCache.put(uri, bitmap);
            final Bitmap result = bitmap;
            final BitmapLoadFrom source = from;
            MAIN.post(() -> {
                T container = getTargetContainer();
                if (container == null || cancelled) return;
                synchronized (viewTasks) {
                    viewTasks.remove(container);
                }
                if (result != null) {
                    callBack.onLoadCompleted(container, uri, result, config, source);
                } else {
                    callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                }
            });
        }

        private long download(File file) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            OutputStream out = null;
            // Disk files never expire and the cache has no size cap, unlike xUtils's LRU disk
            // cache; the expiry downloadToStream returns only decides whether the file is deleted
            // (below zero) and, in run, decoded (above zero).
            long expiry = -1;
            try {
                out = new FileOutputStream(file);
                expiry = downloader.downloadToStream(uri, out, this);
            } catch (IOException e) {
                expiry = -1;
            } finally {
                IOUtils.closeQuietly(out);
                if (expiry < 0) file.delete();
            }
            return expiry;
        }
    }
}
