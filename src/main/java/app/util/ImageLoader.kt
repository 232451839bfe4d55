/*
 * Wraps three image jobs behind one singleton: Luban compression, uCrop cropping inside a
 * UCropView, and Glide loading into views or callback targets. Compression and cropping report
 * through ResultCallback.onResult with one of the STATUS codes and, on success, a file path. Glide
 * loads reach either an ImageView or ListenerBitmapTarget, which reports a Bitmap. Each view
 * loader builds its request through buildBitmapRequest or buildDrawableRequest, which apply the
 * shared frame, placeholder and cache options, then adds its own crop or corner transform.
 * Cropping polls the view every 500 ms until its bitmap is ready.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.CropActivity
import com.pelsalix.rouge.activity.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.UCropView
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

/**
 * 图片加载、压缩与裁剪处理
 */
object ImageLoader {
    /**
     * Both accessors return the object itself; the JvmName lets Java code call
     * ImageLoader.INSTANCE.instance() alongside getInstance().
     */
    @get:JvmName("instance")
    val instance: ImageLoader
        get() = this

    fun getInstance(): ImageLoader = this


    /**
     * Besides its name, -1 is the value that CompressCallback.onError and
     * ListenerBitmapTarget.onLoadFailed report, so a listener also receives it when compression or
     * a Glide load fails.
     */
    const val STATUS_LOADING = -1

    //成功回调
    const val STATUS_SUCCESSFUL = 0

    //裁剪成功
    const val STATUS_CROPPED = 1

    //处理失败错误
    const val STATUS_HANDLE_ERROR = 2

    //没有图片文件
    const val STATUS_NO_IMAGE = 4

    /**
     * One polling step of the crop: it carries the retries still allowed and the output path to
     * report, and cropWithRetry posts it to the view.
     */
    private class CropTask(
        private val view: GestureCropImageView,
        private val retries: Int,
        private val path: String?,
        private val callback: ResultCallback
    ) : Runnable {
        override fun run() {
            // Crops once the view has its bitmap, or anyway once retries reach 0. Starting from
            // cropImage's 6, the task runs with 6, 5, 4, 3, 2, 1, 0: seven runs 500 ms apart, so
            // the forced crop comes about 3.5 s after the start.
            if (view.viewBitmap != null || retries <= 0) {
                view.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
                    override fun onBitmapCropped(
                        resultUri: Uri,
                        offsetX: Int,
                        offsetY: Int,
                        imageWidth: Int,
                        imageHeight: Int
                    ) {
                        AppUtils.logDebug("图片裁剪成功:$resultUri path:${path} offsetX:$offsetX offsetY:$offsetY imageWidth:$imageWidth imageHeight:$imageHeight")
                        // Reports the path that cropImage passed in rather than resultUri; that
                        // path is the cache file whose URI was given to setImageUri as the output.
                        callback.onResult(STATUS_CROPPED, path)
                    }

                    override fun onCropFailure(t: Throwable) {
                        ToastUtils.getInstance().showToast("图片自动裁剪失败")
                        AppUtils.logDebug("图片裁剪失败:${t.message}")
                        callback.onResult(STATUS_HANDLE_ERROR)
                    }
                })
            } else {
                // Not ready yet: schedules a fresh task 500 ms later with one retry fewer.
                cropWithRetry(view, path, callback, retries - 1)
            }
        }
    }

    /**
     * 压缩回调
     */
    private class CompressCallback(private val listener: ResultCallback) : OnCompressListener {
        override fun onStart() {}

        override fun onError(e: Throwable?) {
            listener.onResult(-1)
            ToastUtils.getInstance().showToast("图片处理失败,请重试或切换图片")
        }

        override fun onSuccess(file: File?) {
            // Luban returning no file is treated like a missing image, with the same status
            // compressImage gives for an empty path.
            if (file == null) {
                listener.onResult(STATUS_NO_IMAGE)
                ToastUtils.getInstance().showToast("图片不存在,请切换图片")
            } else {
                listener.onResult(STATUS_SUCCESSFUL, file.absolutePath)
            }
        }
    }

    private fun cropWithRetry(
        view: GestureCropImageView,
        path: String?,
        callback: ResultCallback,
        retries: Int
    ) {
        // The delay is in milliseconds, and the task runs on the view's UI thread, so the bitmap
        // check and the crop touch the view there.
        view.postDelayed(
            CropTask(view, retries, path, callback),
            500
        )
    }

    /**
     * 对图片进行压缩处理
     */
    fun compressImage(
        path: String?,
        listener: ResultCallback,
    ) {
        AppUtils.logDebug("压缩图片地址:$path")
        // A null or empty path stops here with STATUS_NO_IMAGE and a toast, and Luban is never
        // started.
        if (path.isNullOrEmpty()) {
            listener.onResult(STATUS_NO_IMAGE)
            ToastUtils.getInstance().showToast("图片不存在,请切换图片")
        } else if (path.lowercase(Locale.getDefault()).contains(".gif")) {
            // Any path containing .gif, ignoring case, skips compression and comes back unchanged.
            // For example, /d/Anim.GIF lowercases to /d/anim.gif, matches, and is returned as
            // given.
            listener.onResult(STATUS_SUCCESSFUL, path)
        } else {
            val builder = Luban.with(WyApplication.getInstance())
            builder.load(path)
            // Luban leaves files of 100 KB or less uncompressed. launch runs asynchronously, and
            // results arrive through CompressCallback.
            builder.ignoreBy(100)
            builder.setCompressListener(CompressCallback(listener))
            builder.launch()
        }
    }


    /**
     * Loads the image at path into the UCropView, locks rotation and scaling, and applies an
     * optional aspect ratio. After polling, it crops the frame to a JPEG at a cache path and
     * reports STATUS_CROPPED with that path, or STATUS_HANDLE_ERROR if any step fails.
     */
    fun cropImage(
        path: String?,
        view: UCropView?,
        listener: ResultCallback,
        ratioWidth: Float,
        ratioHeight: Float
    ) {
        // A missing view fails with no toast, unlike the two URI checks below.
        if (view == null) {
            listener.onResult(STATUS_HANDLE_ERROR)
            return
        }
        val uri = AppUtils.fileToUri(path)
        if (uri == null) {
            ToastUtils.getInstance().showToast("输入路径错误")
            listener.onResult(STATUS_HANDLE_ERROR)
            return
        }
        // The 1×1 RGB_565 bitmap only gets CacheFiles to create a file and return its path, which
        // then serves as the crop's output destination.
        val outputBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        val outPath = CacheFiles.saveBitmapToCache(outputBitmap)
        val outputUri = AppUtils.fileToUri(outPath)
        if (outputUri == null) {
            ToastUtils.getInstance().showToast("输出路径错误")
            listener.onResult(STATUS_HANDLE_ERROR)
            return
        }
        //重置图片缩放等位置处理
        view.resetCropImageView()
        val imageView = view.cropImageView
        // With rotation and scale locked, the frame stays at the reset position, so the saved crop
        // depends only on the image and the aspect ratio.
        imageView.isRotateEnabled = false
        imageView.isScaleEnabled = false
        // A non-positive side leaves the view's current ratio in place. For example, ratioWidth 16
        // and ratioHeight 9 give 16 / 9, a landscape frame.
        if (ratioHeight > 0 && ratioWidth > 0) {
            imageView.targetAspectRatio = ratioWidth / ratioHeight
        }
        try {
            // Gives uCrop both the input and output URIs. The image decodes in the background,
            // which is why the crop is polled rather than run at once.
            imageView.setImageUri(uri, outputUri)
            cropWithRetry(imageView, outPath, listener, 6)
        } catch (e: Exception) {
            AppUtils.logDebug("裁剪图片数据设置异常:${e.message}")
            ToastUtils.getInstance().wyTips()
            imageView.cancelAllAnimations()
            listener.onResult(STATUS_HANDLE_ERROR)
        }
    }

    /**
     * Acts on the request manager for the application context; requests started with an Activity
     * or Fragment context belong to other managers and are not paused by this.
     */
    fun pauseRequests() {
        Glide.with(WyApplication.getInstance()).pauseRequests()
    }

    fun resumeRequests() {
        Glide.with(WyApplication.getInstance()).resumeRequests()
    }

    //默认跳转裁剪Activity
    fun startCropActivity(activity: Activity, requestCode:Int,path: String?,height:Float,width:Float){
        // Height goes before width, each as a float string, so height 16f and width 9f arrive as
        // "16.0" and "9.0".
        CropActivity.launcher.open(activity, requestCode, path, "$height", "$width")
    }

    /**
     * 构建基础Bitmap
     */
    fun buildBitmapRequest(
        context: Context,
        source: Any?,
        placeholder: Int? = null,
        showPlaceholder: Boolean = true,
        override: Boolean = false
    ): RequestBuilder<Bitmap> {
        // Each flag below only adds options, so with all defaults this is a plain Bitmap load of
        // source.
        val request = Glide.with(context).asBitmap().load(source)
        if (override) {
            // frame takes microseconds, and this option matters only when Glide decodes source as
            // a video.
            request.frame(1000000L)
        }
        if (placeholder != null) {
            // The same drawable is shown while loading and again if the load fails.
            request.placeholder(placeholder).error(placeholder)
        }
        if (!showPlaceholder) {
            // With showPlaceholder false, the result is neither read from nor stored in the memory
            // or disk cache, so each call decodes source again.
            request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        return request
    }

    fun buildDrawableRequest(
        context: Context?,
        source: Any?,
        placeholder: Int?,
        showPlaceholder: Boolean,
        override: Boolean
    ): RequestBuilder<Drawable> {
        // Applies the same options as buildBitmapRequest but decodes to a Drawable, so animated
        // GIFs play. context!! throws on null, and every loader in this object checks context
        // before calling here.
        val request = Glide.with(context!!).load(source)
        if (override) {
            request.frame(1000000L)
        }
        if (placeholder != null) {
            request.placeholder(placeholder).error(placeholder)
        }
        if (!showPlaceholder) {
            request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        return request
    }

    /**
     * A Glide target with a fixed size, so the load does not wait for a view to be measured. It
     * hands the Bitmap to the listener as the third argument, with no path.
     */
    class ListenerBitmapTarget(val listener: ResultCallback, w: Int, h: Int) :
        SimpleTarget<Bitmap>(w, h) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            listener.onResult(STATUS_SUCCESSFUL, null, resource)
        }

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
            listener.onResult(STATUS_LOADING)
        }
    }

    /**
     * 带回调的加载bitmap
     */
    fun loadBitmapWithCallback(
        context: Context?,
        path: String?,
        listener: ResultCallback,
        autoCrop: Boolean = false,
        //Int.MIN_VALUE 表示使用原始尺寸
        width: Int = Int.MIN_VALUE,
        height: Int = Int.MIN_VALUE
    ) {
        // A null context returns without ever calling listener.
        if (context == null) return
        // autoCrop only feeds the frame option; the cropping itself is done by the centerCrop that
        // follows.
        buildBitmapRequest(context, path, override = autoCrop)
            .centerCrop()
            .into(ListenerBitmapTarget(listener, width, height))
    }

    //以Bitmap方式加载资源图片
    fun loadResourceBitmap(
        context: Context?,
        view: ImageView?,
        resId: Int,
        autoCrop: Boolean = false
    ) {
        // Because showPlaceholder is false, the resource loads uncached and without a placeholder.
        if (context == null || view == null) return
        buildBitmapRequest(
            context,
            resId,
            override = autoCrop,
            showPlaceholder = false
        ).centerCrop().into(view)
    }

    /**
     * 加载图片
     */
    fun loadImage(
        context: Context?,
        view: ImageView?,
        source: Any?,
        placeholder: Int? = null,
        showPlaceholder: Boolean = true,
        autoCrop: Boolean = false
    ) {
        // A null context or view drops the request silently.
        if (context == null || view == null) return
        buildDrawableRequest(context, source, placeholder, showPlaceholder, autoCrop).centerCrop().into(view)
    }

    //加载资源图片, 不使用占位图
    fun loadResource(
        context: Context?,
        view: ImageView?,
        rid: Any,
        autoCrop: Boolean = false
    ) {
        if (context == null || view == null) return
        buildDrawableRequest(
            context,
            rid,
            null,
            false,
            autoCrop
        ).centerCrop().into(view)
    }

    /**
     * 加载头像
     */
    fun loadAvatar(
        context: Context?,
        view: ImageView?,
        source: Any?,
        showPlaceholder: Boolean = true,
        autoCrop: Boolean = false
    ) {
        // The default head drawable serves as both placeholder and error image, and circleCrop
        // masks the result to a circle.
        if (context == null || view == null) return
        buildDrawableRequest(
            context,
            source,
            R.drawable.wy_default_head,
            showPlaceholder,
            autoCrop
        )
            .circleCrop()
            .into(view)
    }


    //加载圆角图片
    fun loadRoundedImage(
        context: Context?,
        view: ImageView?,
        source: Any?,
        placeholder: Int,
        radius: Int = AppUtils.getDimensionPixelSize2(R.dimen.wy_corner_radius_card),
        showPlaceholder: Boolean = true,
        showThumbnail: Boolean = false,
        isRect: Boolean = false
    ) {
        if (context == null || view == null) return
        // isRect chooses FitCenter, which keeps the whole image inside the view, over CenterCrop,
        // which fills and trims it. In both cases the corners are then rounded by radius pixels.
        if (isRect) {
            // showThumbnail goes into the override slot, so it selects a video frame. The
            // thumbnail request loads the placeholder resource with the same transform, so the
            // image drawn during loading is rounded too.
            buildDrawableRequest(context, source, placeholder, showPlaceholder, showThumbnail)
                .thumbnail(
                    Glide.with(context)
                        .load(placeholder)
                        .transform(
                            MultiTransformation(
                                FitCenter(),
                                RoundedCorners(radius)
                            )
                        )
                )
                .transform(
                    MultiTransformation(
                        FitCenter(),
                        RoundedCorners(radius)
                    )
                )
                .into(view)
        } else {
            buildDrawableRequest(context, source, placeholder, showPlaceholder, showThumbnail)
                .thumbnail(
                    Glide.with(context)
                        .load(placeholder)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(radius)
                            )
                        )
                )
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                )
                .into(view)
        }
    }

    //前两个圆角使用相同值, 其余为0
    fun loadUniformCornerImage(
        context: Context?,
        imageView: ImageView?,
        source: Any?,
        placeholder: Int?,
        radius: Int = AppUtils.getDimensionPixelSize2(R.dimen.wy_corner_radius_card),
        showPlaceholder: Boolean = true,
        showThumbnail: Boolean = false
    ) {
        // Passes radius for top-left and top-right and 0 for both bottom corners. For example,
        // radius 12 gives an image rounded only along its top edge.
        loadCornerImage(
            context,
            imageView,
            source,
            placeholder,
            radius,
            radius,
            0,
            0,
            showPlaceholder,
            showThumbnail
        )
    }


    /**
     * 加载圆角图片
     */
    fun loadCornerImage(
        context: Context?,
        view: ImageView?,
        source: Any?,
        placeholder: Int?,
        radiusTopLeft: Int,
        radiusTopRight: Int,
        radiusBottomLeft: Int,
        radiusBottomRight: Int,
        showPlaceholder: Boolean,
        showThumbnail: Boolean
    ) {
        if (context == null || view == null) return
        // GranularRoundedCorners takes corners clockwise from top-left, so bottom-right is passed
        // before bottom-left, the reverse of this method's parameter order.
        buildDrawableRequest(context, source, placeholder, showPlaceholder, showThumbnail).thumbnail(
            Glide.with(context)
                .load(placeholder)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        GranularRoundedCorners(
                            radiusTopLeft.toFloat(),
                            radiusTopRight.toFloat(),
                            radiusBottomRight.toFloat(),
                            radiusBottomLeft.toFloat()
                        )
                    )
                )
        )
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    GranularRoundedCorners(
                        radiusTopLeft.toFloat(),
                        radiusTopRight.toFloat(),
                        radiusBottomRight.toFloat(),
                        radiusBottomLeft.toFloat()
                    )
                )
            )
            .into(view)
    }

    /**
     * 加载图片
     */
    fun loadImageWithoutPlaceholder(
        context: Context?,
        imageView: ImageView?,
        source: Any?,
        showPlaceholder: Boolean = true,
        autoCrop: Boolean = false
    ) {
        if (context == null || imageView == null) return
        // centerInside only scales the image down to fit, never up, and never crops. The
        // placeholder is always null here.
        buildDrawableRequest(context, source, null, showPlaceholder, autoCrop)
            .centerInside()
            .into(imageView)
    }

    // The loaders under the names callers use.
    fun load(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    /**
     * Each alias forwards to loadImage with showPlaceholder true and autoCrop false.
     */
    fun loadImageWithPlaceholder(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadGoodsImage(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadPlaceholderImage(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadImageWithOptions(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadCoverImage(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadImageRes(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    fun loadIcon(context: Context?, view: ImageView?, source: Any?, placeholder: Int?) =
        loadImage(context, view, source, placeholder)

    /** A video shows its frame at one second. */
    fun loadThumbnail(context: Context?, view: ImageView?, source: Any?, placeholder: Int?, isVideo: Boolean = false) =
        loadImage(context, view, source, placeholder, autoCrop = isVideo)

    /**
     * Both avatar aliases get loadAvatar's circle crop and default head image, with caching on.
     */
    fun loadUserAvatar(context: Context?, view: ImageView?, source: Any?) = loadAvatar(context, view, source)

    fun loadDefaultImage(context: Context?, view: ImageView?, source: Any?) = loadAvatar(context, view, source)

    fun loadResourceIcon(context: Context?, view: ImageView?, rid: Any) = loadResource(context, view, rid)
}
