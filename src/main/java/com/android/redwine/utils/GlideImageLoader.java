/*
 * Supplies a banner with image pages. Each page view is a rounded-corner image view that fills its
 * parent, is center-cropped, and takes its radius from the constructor. Each bind loads the item
 * through GlideLoad with center crop and source-data disk caching. The adapter starts with an
 * empty list.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public class GlideImageLoader extends BannerImageAdapter<Object> {

    private float radius;

    public GlideImageLoader(float radius) {
        super(new ArrayList<Object>());
        // Kept for createImageView, which passes it with the context to the radius setter of every
        // page view it builds.
        this.radius = radius;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView img = createImageView(parent.getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(img);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object path, int position, int size) {
        // The item type is Object, so path goes to load unchanged, whatever kind of source it is.
        displayImage(holder.itemView.getContext(), path, holder.imageView);
    }

    /**
     * 自行选择图片下载框架
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads only when Util.isOnMainThread() holds and a context exists. Otherwise the view keeps whatever it
        // already showed.
        if (Util.isOnMainThread() && context != null) {
            // DATA caches only the fetched source bytes on disk, so the center crop is redone for
            // each view size.
            GlideLoad.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        }
    }

    public ImageView createImageView(Context context) {
        // 使用圆角ImageView
        RoundImageView img = new RoundImageView(context);
        img.setImageViewRadius(context, radius);

        return img;
    }
}
