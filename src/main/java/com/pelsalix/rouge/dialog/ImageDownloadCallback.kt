/*
 * Receives a download result, decodes the response body into a bitmap, saves it through FileUtil
 * and passes the outcome to the wrapped listener. Every failure (non-zero type, a payload that is
 * not a ResponseBody, a read error or undecodable bytes) reports -1, and success reports 0 with
 * the saved file.
 */
package com.pelsalix.rouge.dialog

import android.graphics.BitmapFactory
import com.pelsalix.rouge.utils.FileUtil
import com.pelsalix.rouge.utils.OnMyListener
import okhttp3.ResponseBody
import java.io.IOException

class ImageDownloadCallback(
    private val url: String,
    private val listener: OnMyListener
) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {

        if (type != 0 || any !is ResponseBody) {
            listener.back(-1)
        } else {
           val inputStream = any.byteStream()
            val bs = try {
                inputStream.use { it.readBytes() }
            } catch (e: IOException) {
                listener.back(-1)
                return
            }
            val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size)
            if (bitmap == null) {
                listener.back(-1)
                return
            }
            //保存到本地
            val file = FileUtil.saveBitmapToStorage(bitmap)
            // The bitmap is recycled only after saving, because a recycled bitmap can no longer be
            // drawn or compressed.
            bitmap.recycle()
            listener.back(0, file)
        }
    }
}
