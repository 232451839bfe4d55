/*
 * Adapts the app's picture helper to the customer-service SDK's image-loader interface. loadImage
 * fetches a bitmap off the main thread with PictureUtil.getBitmap, then reports success or failure
 * to the SDK's listener on the main thread. loadImageSync always returns null.
 */
package com.pelsalix.rouge.utils

import android.graphics.Bitmap
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader
import com.pelsalix.rouge.WyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QiYuImageLoader : UnicornImageLoader {

    override fun loadImage(uri: String?, w: Int, h: Int, listener: ImageLoaderListener?) {
        // The requested w and h are not passed on: getBitmap is always called with 300 and 300.
        GlobalScope.launch(Dispatchers.IO) {
            PictureUtil.getBitmap(
                WyApplication.instance,
                uri,
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        // The callback may arrive on any thread, so it moves to Dispatchers.Main
                        // before the SDK listener is called.
                        GlobalScope.launch(Dispatchers.Main) {
                            // Success needs both type 0 and a Bitmap payload. Type 0 with any
                            // other payload fails with the same Throwable as a non-zero type.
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
                },
                false,
                300,
                300
            )
        }
    }

    override fun loadImageSync(uri: String?, w: Int, h: Int): Bitmap? {
        return null
    }
}
