/*
 * Shares the link, title and description to WeChat with a compressed image, dismissing the loading
 * dialog first.
 */
package com.pelsalix.rouge.dialog

import android.graphics.Bitmap
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun ShareDialog.shareUriToWechat(any: Any?) {
    // Compresses on the calling thread before switching to Main, and the cast fails on anything
    // but a Bitmap, null included.
    val bs = Utils.compress(32, any as Bitmap)
    GlobalScope.launch(Dispatchers.Main) {
        this@shareUriToWechat.loadDialog?.dismiss()
        WechatUtil.getInstance().shareUriToWxFriend(this@shareUriToWechat.shareM?.linkUrl, bs, this@shareUriToWechat.shareM?.title, this@shareUriToWechat.shareM?.des)
    }
}
