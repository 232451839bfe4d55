/*
 * Wraps Glide to load images into ImageViews, Luban to compress picture files, and uCrop's crop
 * view to crop an image automatically without user input. Every ImageView loader goes through
 * getBuilder or getBitmapBuilder first. Those builders set the source, an optional video frame,
 * the placeholder and error drawable, and the cache switch. The loader then adds its own scaling
 * or corner transform and calls into. Results of compression, bitmap fetching and cropping come
 * back through OnMyListener.back with an integer code, sometimes with a path or a bitmap. autoCrop
 * must reset and configure the crop view and set its URIs before autoCropCount starts polling for
 * the loaded bitmap.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.CropActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object PictureUtil {

    private const val onlyShowFail = false

    /**
     * Glide requires clearMemory to run on the main thread.
     */
    fun clearMemory() {
        Glide.get(WyApplication.getInstance()).clearMemory()
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, because it deletes files
     * synchronously.
     */
    fun clearDiskCache() {
        Glide.get(WyApplication.getInstance()).clearDiskCache()
    }

    /**
     * Returns without loading if either context or imageView is null. defImg is shown while
     * loading and also on error. centerCrop fills the view and may cut the edges.
     */
    fun loadImage(context: Context?, imageView: ImageView?, string: Any?, @DrawableRes defImg: Int?, useCache: Boolean = true, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, string, defImg, useCache, isVideo).centerCrop().into(imageView)
    }

    /**
     * Passes no default drawable, so nothing is shown while loading or after a failure.
     * centerInside keeps the whole image visible.
     */
    fun loadPreviewImage(context: Context?, imageView: ImageView?, string: Any?, useCache: Boolean = true, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, string, null, useCache, isVideo).centerInside().into(imageView)
    }

    /**
     * Decodes as a Bitmap, so an animated GIF shows only one still frame. Caching is always off
     * here.
     */
    fun loadImageLocationNoGif(context: Context?, imageView: ImageView?, @DrawableRes rid: Int, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBitmapBuilder(context, rid, null, false, isVideo).centerCrop().into(imageView)
    }

    /**
     * Caching is always off, so each call reloads rid from its source.
     */
    fun loadImageLocation(context: Context?, imageView: ImageView?, rid: Any, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, rid, null, false, isVideo).centerCrop().into(imageView)
    }

    /**
     * Uses the default head drawable as placeholder and error image, so a missing avatar still
     * appears round.
     */
    fun loadCircle(context: Context?, imageView: ImageView?, string: Any?, useCache: Boolean = true, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, string, R.drawable.wy_default_head, useCache, isVideo).circleCrop().into(imageView)
    }

    /**
     * 显示圆角左边图片,注意右上角圆角要设置为0
     */
    fun loadImageLeftRound(context: Context, imageView: ImageView?, url: Any?, @DrawableRes defImg: Int, roundingRadius: Int = Utils.getDimensionPixelSize(R.dimen.wy_corner_radius_card), useCache: Boolean = true, isVideo: Boolean = false) {
        // loadImageRound takes radii in the order topLeft, topRight, bottomLeft, bottomRight. Only
        // topLeft and bottomLeft get roundingRadius here.
        loadImageRound(context, imageView, url, defImg, roundingRadius, 0, roundingRadius, 0, useCache, isVideo)
    }

    /**
     * 显示圆角顶部图片,底部圆角为0
     */
    fun loadImageTopRound(context: Context?, imageView: ImageView?, url: Any?, @DrawableRes defImg: Int?, roundingRadius: Int = Utils.getDimensionPixelSize(R.dimen.wy_corner_radius_card), useCache: Boolean = true, isVideo: Boolean = false) {
        // topLeft and topRight get roundingRadius, and both bottom corners get 0.
        loadImageRound(context, imageView, url, defImg, roundingRadius, roundingRadius, 0, 0, useCache, isVideo)
    }

    /**
     * 多圆角调用
     */
    private fun loadImageRound(context: Context?, imageView: ImageView?, url: Any?, @DrawableRes defImg: Int?, topLeftRadius: Int, topRightRadius: Int, bottomLeftRadius: Int, bottomRightRadius: Int, useCache: Boolean = true, isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, url, defImg, useCache, isVideo)
                .thumbnail(Glide.with(context).load(defImg).transform(MultiTransformation(CenterCrop(), RoundedCorners(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius))))
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)))
                .into(imageView)
    }

    /**
     * Uses Glide's single-radius RoundedCorners on all four corners, with caching always off.
     */
    fun loadImageLocationRound(context: Context?, imageView: ImageView?, string: Any?, @DrawableRes defImg: Int, roundingRadius: Int = Utils.getDimensionPixelSize(R.dimen.wy_corner_radius_card), isVideo: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        getBuilder(context, string, defImg, false, isVideo)
                .thumbnail(Glide.with(context).load(defImg).transform(MultiTransformation(CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius))))
                .transform(MultiTransformation(CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius)))
                .into(imageView)
    }

    /**
     * Apart from the scaling step, both branches match. With isFitCenter, the image is scaled to
     * fit inside the view and the corners are rounded on that scaled bitmap. Without it, the image
     * is center-cropped to fill the view first.
     */
    fun loadImageRound(context: Context?, imageView: ImageView?, url: Any?, @DrawableRes defImg: Int, roundingRadius: Int = Utils.getDimensionPixelSize(R.dimen.wy_corner_radius_card), useCache: Boolean = true, isVideo: Boolean = false, isFitCenter: Boolean = false) {
        if (context == null) return
        if (imageView == null) return
        if (isFitCenter) {
            getBuilder(context, url, defImg, useCache, isVideo)
                    .thumbnail(Glide.with(context).load(defImg).transform(MultiTransformation(FitCenter(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius))))
                    .transform(MultiTransformation(FitCenter(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius)))
                    .into(imageView)
        } else {
            getBuilder(context, url, defImg, useCache, isVideo)
                    .thumbnail(Glide.with(context).load(defImg).transform(MultiTransformation(CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius))))
                    .transform(MultiTransformation(CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius)))
                    .into(imageView)
        }
    }

    /**
     * Same options as getBuilder, but typed to Bitmap, so GIFs decode as a single frame.
     */
    private fun getBitmapBuilder(context: Context, path: Any?, @DrawableRes defImg: Int? = null, useCache: Boolean = true, isVideo: Boolean = false): RequestBuilder<Bitmap> {
        val builder = Glide.with(context).asBitmap().load(path)
        // Glide's frame value is in microseconds, so 1000000 takes the video frame at 1 second.
        if (isVideo) builder.frame(1000000)
        if (defImg != null) {
            builder.placeholder(defImg).error(defImg)
        }
        // With useCache false, Glide skips the memory cache and stores nothing on disk, so the
        // source is fetched on every load.
        if (!useCache) {
            builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        return builder
    }

    private fun getBuilder(context: Context, path: Any?, @DrawableRes defImg: Int? = null, useCache: Boolean = true, isVideo: Boolean = false): RequestBuilder<Drawable> {
        val builder = Glide.with(context).load(path)
        if (isVideo) builder.frame(1000000)
        if (defImg != null) {
            builder.placeholder(defImg).error(defImg)
        }
        if (!useCache) {
            builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        return builder
    }

    /**
     * The result arrives only through listener.back. The codes are 1 for an empty path, 0 plus a
     * path for a GIF or a successful compression, 4 when Luban returns no file, and -1 on error.
     * The function returns before Luban calls back.
     */
    suspend fun compress(string: String?, listener: OnMyListener) {
        Utils.logD("压缩图片地址:$string")
        if (string.isNullOrEmpty()) {
            listener.back(1)
            ToastUtil.getInstance().showToast("图片不存在,请切换图片")
            return
        }
        // Lower-casing makes the check case-insensitive, so ".GIF" also matches. A GIF goes back
        // unchanged, so it is never run through Luban.
        if (string.toLowerCase(Locale.getDefault()).endsWith(".gif")) {
            listener.back(0, string)
            return
        }
        Luban.with(WyApplication.getInstance())
                .load(string)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            listener.back(4)
                            ToastUtil.getInstance().showToast("图片不存在,请切换图片")
                        } else {
                            val filePath = file.absolutePath
                            listener.back(0, filePath)
                        }

                    }

                    override fun onError(e: Throwable?) {
                        listener.back(-1)
                        ToastUtil.getInstance().showToast("图片处理失败,请重试或切换图片")
                    }
                }).launch()
    }


    fun cacheImage() {
        Glide.with(WyApplication.getInstance())
    }


    /**
     * Reports code 0 with the bitmap as the third argument, or -1 on failure. Leaving with and
     * height at SIZE_ORIGINAL decodes at the source's full size.
     */
    class MySimpleTarget(val onMyListener: OnMyListener, with: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL) : SimpleTarget<Bitmap>(with, height) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onMyListener.back(0, null, resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            onMyListener.back(-1)
        }
    }

    /**
     * A null context returns without calling the listener, so the caller gets no callback in that
     * case. The cache stays on.
     */
    suspend fun getBitmap(context: Context?, url: String?, onMyListener: OnMyListener, isVideo: Boolean = false, with: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL) {
        if (context == null) return
        getBitmapBuilder(context, url, null, true, isVideo).centerCrop().into(MySimpleTarget(onMyListener, with, height))
    }

    /**
     * 打开裁剪页面
     */
    fun crop(activity: Activity, requestCode: Int, path: String?, x: Float = 0f, y: Float = 0f) {
        // The aspect values travel as strings, so the defaults arrive as "0.0".
        CropActivity.intentTo(activity, requestCode, path, x.toString(), y.toString())
    }


    /**
     * Every failure reports code 2, and success reports 1 with the output path. The parameter
     * order is y then x, the reverse of crop.
     */
    fun autoCrop(path: String?, cropView: UCropView?, onMyListener: OnMyListener, y: Float = 0f, x: Float = 0f) {
        if (cropView == null) {
            onMyListener.back(2)
            return
        }
        val inputUri = Utils.fromFile(path)
        if (inputUri == null) {
            ToastUtil.getInstance().showToast("输入路径错误")
            onMyListener.back(2)
            return
        }
        // Saves a 1×1 bitmap to the cache to get an output file path. The crop later writes its
        // result to that path.
        val outPath = FileUtil.saveBitmapToCache(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))
        val outUri = Utils.fromFile(outPath)
        if (outUri == null) {
            ToastUtil.getInstance().showToast("输出路径错误")
            onMyListener.back(2)
            return
        }
        // The reset clears any earlier image before reuse. With rotation and scaling off, the crop
        // keeps the image's initial fitted position.
        cropView.resetCropImageView()
        val gestureCrop = cropView.cropImageView
        gestureCrop.isRotateEnabled = false
        gestureCrop.isScaleEnabled = false
        // The ratio is set only when both sides are positive. For example, x=16 and y=9 give about
        // 1.78. Otherwise the view keeps its current ratio.
        if (x > 0f && y > 0f) {
            gestureCrop.targetAspectRatio = x / y
        }
        try {
            gestureCrop.setImageUri(inputUri, outUri)
            // With 6 retries at 500 ms each, the polling runs up to 7 times, for about 3.5 seconds
            // at most.
            autoCropCount(gestureCrop, outPath, onMyListener, 6)
        } catch (e: Exception) {
            Utils.logD("裁剪图片数据设置异常:${e.message}")
            ToastUtil.getInstance().showErrorFeedback()
            gestureCrop.cancelAllAnimations()
            onMyListener.back(2)
        }
    }

    // 等待图片加载完成后再裁剪,最多重试maxCount次
    private fun autoCropCount(cropImageView: GestureCropImageView, outputPath: String, onMyListener: OnMyListener, maxCount: Int) {
        // postDelayed runs the block on the view's thread. Each retry posts a new message rather
        // than nesting calls on the stack.
        cropImageView.postDelayed({
            // Once maxCount reaches 0, it stops waiting and runs the crop even if the bitmap is
            // still null.
            if (cropImageView.viewBitmap == null && maxCount > 0) {
                autoCropCount(cropImageView, outputPath, onMyListener, maxCount - 1)
            } else {
                // Saves as JPEG at quality 90 to the output URI set in autoCrop.
                cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
                    override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                        Utils.logD("图片裁剪成功:$resultUri path:$outputPath offsetX:$offsetX offsetY:$offsetY imageWidth:$imageWidth imageHeight:$imageHeight")
                        // Reports outputPath, the file created in autoCrop, rather than resultUri.
                        onMyListener.back(1, outputPath)
                    }

                    override fun onCropFailure(t: Throwable) {
                        ToastUtil.getInstance().showToast("图片自动裁剪失败")
                        Utils.logD("图片裁剪失败:${t.message}")
                        onMyListener.back(2)
                    }
                })
            }
        }, 500)
    }


}
