/*
 * Handles each image-upload result. On error_code 0, the text in error_msg is stored as uploadPath
 * on the picture entry keyed by js.upFilePathMapKey, then js.checkUpload continues. On -1, the
 * progress dialog is dismissed.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.vm.BaseWebActivityVM

class UploadResultObserver(
    val vm: BaseWebActivityVM,
    val js: WebViewJS
) : Observer<BaseModel<Any>> {

    override fun onChanged(model: BaseModel<Any>) {
        when (model.error_code) {
            null -> {
            }
            0 -> {
                Utils.logD("图片上传完成")
                val url = model.error_msg.toString()
                // With no current key, no entry is updated, but checkUpload still runs.
                js.upFilePathMapKey?.let {
                    val info: ChoosePictureInfoBean? =
                        js.upFilePathMap?.get(it) as ChoosePictureInfoBean?
                    info?.uploadPath = url
                }
                js.checkUpload()
            }
            -1 -> {
                js.progressLoadDialog?.dismiss()
            }
            else -> {
            }
        }
    }

}
