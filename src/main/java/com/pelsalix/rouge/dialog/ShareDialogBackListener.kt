/*
 * Continues a share after the bitmap load that ShareDialogClickListener starts, using the state
 * held in the shared ShareDialog.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 分享
 */
class ShareDialogBackListener(private val shareDialog: ShareDialog) :
    OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        // Type 0 is the success path, and the payload goes on to shareAfterBack on the IO
        // dispatcher.
        if (type == 0) {
            GlobalScope.launch(Dispatchers.IO) {
                shareAfterBack(any)
            }
        } else {
            // Any other type falls back to a link share with null as the second argument; it runs
            // on Main because it dismisses the dialog.
            GlobalScope.launch(Dispatchers.Main) {
                shareDialog.loadDialog?.dismiss()
                WechatUtil.getInstance().shareUriToWxFriend(
                    shareDialog.shareM?.linkUrl, null, shareDialog.shareM?.title,
                    shareDialog.shareM?.des
                )
            }
        }
    }
}
