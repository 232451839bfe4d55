/*
 * Once the image download reports back, dismisses the loading dialog on the main thread, and only
 * type 0 shares, passing msg to WeChat as the image.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareImageCallback(private val dialog: ShareDialog) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 0) {
            GlobalScope.launch(Dispatchers.Main) {
                dialog.loadDialog?.dismiss()
                WechatUtil.getInstance().shareImageToWxFriend(msg)
            }
        } else {
            // Any nonzero type just dismisses the dialog, so nothing is shared.
            GlobalScope.launch(Dispatchers.Main) {
                dialog.loadDialog?.dismiss()
            }
        }
    }
}
