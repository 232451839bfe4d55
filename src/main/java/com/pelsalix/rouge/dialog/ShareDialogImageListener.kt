/*
 * Finishes an image share: on type 0 it dismisses the loading dialog and calls
 * shareImageToWxCircle with msg, and on any other type it only dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareDialogImageListener(private val shareDialog: ShareDialog) :
    OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 0) {
            GlobalScope.launch(Dispatchers.Main) {
                shareDialog.loadDialog?.dismiss()
                // On success, msg is passed as the image argument rather than read as a message.
                WechatUtil.getInstance().shareImageToWxCircle(msg)
            }

        } else {
            GlobalScope.launch(Dispatchers.Main) {
                shareDialog.loadDialog?.dismiss()
            }
        }
    }
}
