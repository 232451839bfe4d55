// Stand-in for the Qiyu SDK's ImageLoaderListener (result of an image load the app performs for the SDK).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
