/*
 * Handles the result of loading the mini-program share image. Type 0 hands the payload to
 * MiniShareBitmapTask on the IO dispatcher. Any other type shares to WeChat from the main thread
 * without it.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MiniShareCallback(private val dialog: ShareDialog) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 0) {
            GlobalScope.launch(Dispatchers.IO, block = MiniShareBitmapTask(this@MiniShareCallback, any))
        } else {
            // Runs on Main because it dismisses the loading dialog, and it passes null as the last
            // share argument since no image payload is forwarded here.
            GlobalScope.launch(Dispatchers.Main) {
                dialog.loadDialog?.dismiss()
                WechatUtil.getInstance().shareMiniToWxFriend(
                    dialog.shareM?.userName,
                    dialog.shareM?.path,
                    dialog.shareM?.title,
                    dialog.shareM?.des,
                    null
                )
            }
        }
    }
}
