/*
 * Adapts the UnicornImageLoader interface to ImageLoader. Each asynchronous request starts in a
 * Default-dispatcher coroutine and goes through loadBitmapWithCallback. ImageLoadCallback then
 * moves the outcome onto the main dispatcher before calling the SDK listener.
 */
package app.util

import android.graphics.Bitmap
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader
import com.pelsalix.rouge.WyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QiYuImageLoader : UnicornImageLoader {

    private class ImageLoadCallback(private val listener: ImageLoaderListener?) : ResultCallback {

        /**
         * Only status 0 with a Bitmap as the third argument counts as success. Any other status,
         * or a missing bitmap, becomes onLoadFailed.
         */
        override fun onResult(type: Int, path: String?, any: Any?) {
            CoroutineScope(Dispatchers.Main).launch {
                if (type == 0) {
                    if (any is Bitmap) {
                        listener?.onLoadComplete(any)
                    } else {
                        listener?.onLoadFailed(Throwable("图片加载失败"))
                    }
                } else {
                    listener?.onLoadFailed(Throwable("图片加载失败"))
                }
            }
        }
    }


    /**
     * The requested width and height are not used; every image is decoded at 300×300.
     */
    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {
        CoroutineScope(Dispatchers.Default).launch {
            ImageLoader.loadBitmapWithCallback(
                WyApplication.getInstance(),
                uri,
                ImageLoadCallback(listener),
                width = 300,
                height = 300
            )
        }
    }

    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }
}
