/*
 * Decodes shareM.img from Base64 into a bitmap, compresses it with the argument 10240, and shares
 * the bytes through shareImageToWxCircle.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 分享
 */
class ShareDialogImageTask(private val shareDialog: ShareDialog) {


    /**
     * Decoding and compressing run on the caller's dispatcher, and only the dismiss and share
     * calls switch to Main.
     */
    suspend fun execute() {
        val bitmap = Utils.base64toBitmap(shareDialog.shareM?.img)
        val bs = Utils.compress(10240, bitmap)
        GlobalScope.launch(Dispatchers.Main) {
            shareDialog.loadDialog?.dismiss()
            WechatUtil.getInstance().shareImageToWxCircle(bs)
        }
    }

}
