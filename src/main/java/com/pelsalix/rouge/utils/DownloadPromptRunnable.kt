/*
 * On the UI thread where WebViewDownloadListener posts it, asks the user whether to open the
 * browser to download a WebView URL; only a type 1 answer passes the URL to
 * IntentToUtil.toBrowser.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.dialog.DialogUtil

class DownloadPromptRunnable(
    val owner: WebViewDownloadListener,
    val url: String
) : Runnable {
    override fun run() {
        DialogUtil.showCommon(null,
            owner.js.activity,
            "是否打开浏览器进行下载",
            "取消",
            "打开",
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        1 -> IntentToUtil.toBrowser(owner.js.activity, url)
                        else -> {
                        }
                    }
                }
            })
    }
}
