package com.android.redwine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.youth.banner.loader.ImageLoader;

/**
 * Each banner image view this loader creates gets the radius given at construction.
 */
public class GlideImageLoader extends ImageLoader {

    private float radius;

    public GlideImageLoader(float radius) {
        this.radius = radius;
    }

    /**
     * 自行选择图片下载框架
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads only when Util.isOnMainThread() holds and a context exists. Otherwise the view keeps whatever it
        // already showed.
        if (Util.isOnMainThread() && context != null) {
            GlideLoad.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // 使用圆角ImageView
        RoundImageView img = new RoundImageView(context);
        img.setImageViewRadius(context, radius);

        return img;
    }
}
