/*
 * Computes the height an image takes when scaled to the full screen width with its aspect ratio
 * kept. The Drawable and resource overloads read the intrinsic size and delegate to the numeric
 * one.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ViewUtils {
    /**
     * 获取图片在手机屏幕上的实际高度
     * @param picWidth 图片宽度
     * @param picHeight 图片高度
     */
    public static int getPicHeightByWinWidth(Context context, double picWidth, double picHeight){
        // Example: a 750x300 picture on a screen 1080 px wide gives a ratio of 750/1080≈0.694, so
        // the height is 300/0.694≈432 px.
        double ratio = picWidth / DensityUtil.getWidthInPx(context);
        return (int) (picHeight / ratio);
    }
    /**
     * 获取图片在手机屏幕上的实际高度
     * @param resId 要动态加载的图片资源id
     */
    public static int getPicHeightByWinWidth(Context context, int resId){
        Drawable imageDrawable = RUtils.getDrawable(context, resId);
        return getPicHeightByWinWidth(context, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
    }
    /**
     * 获取图片在手机屏幕上的实际高度
     * @param imageDraw 要动态加载的图片资源
     */
    public static int getPicHeightByWinWidth(Context context, Drawable imageDraw){
        return getPicHeightByWinWidth(context, imageDraw.getIntrinsicWidth(), imageDraw.getIntrinsicHeight());
    }


}
