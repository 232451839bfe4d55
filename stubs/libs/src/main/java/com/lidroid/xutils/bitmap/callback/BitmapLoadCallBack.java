// Stand-in for xUtils 2's BitmapLoadCallBack (xUtils is not served): hears, on the main thread, how loading an image
// into a view goes, and puts drawables into the view.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {
    /** Bytes downloaded so far (current of total, total -1 when unknown). */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long current, long total) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
            BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    public void setBitmap(T container, Bitmap bitmap) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
