/*
 * Adapts the UnicornImageLoader interface to Glide. loadImage decodes the URL into a Bitmap of the
 * requested size and reports success or failure to the listener.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class QiYuImageLoader implements UnicornImageLoader{
    private Context context;

    public QiYuImageLoader(Context context) {
        // Keeps the application context, so Glide requests are not tied to the caller's activity
        // and do not hold on to it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String url, int width, int height, final ImageLoaderListener listener) {
        // A non-positive size on either axis switches both axes to SIZE_ORIGINAL, e.g. (0, 200)
        // loads at full size rather than 0×200.
        if (width <= 0 || height <= 0) {
            width = Target.SIZE_ORIGINAL;
            height = Target.SIZE_ORIGINAL;
        }
        Glide.with(context).asBitmap().load(url).into(
                new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        // The listener may be null; the image is then loaded and simply not
                        // reported.
                        if (listener != null) {
                            listener.onLoadComplete(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (listener != null) {
                            // Glide's error drawable is not passed on. The listener gets a new
                            // Exception that names the url.
                            listener.onLoadFailed(new Exception("image not loaded: " + url));
                        }
                    }
                }
        );
    }

    @Override
    @Nullable
    public Bitmap loadImageSync(String url, int width, int height) {
        // There is no synchronous path: every call returns null, so images arrive only through
        // loadImage.
        return null;
    }
}
