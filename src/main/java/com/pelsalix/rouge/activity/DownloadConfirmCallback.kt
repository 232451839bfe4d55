/*
 * Handles the download confirm dialog result by playing the listener bean's playurl in its
 * activity.
 */
package com.pelsalix.rouge.activity

import app.util.ActionCallback

class DownloadConfirmCallback(val listener: DownloadConfirmClickListener) : ActionCallback {

    override fun onResult(code: Int, text: String?, data: Any?) {
        // Only code 1 acts; other codes are ignored.
        if (code == 1) {
            listener.activity.playVideoUrl(listener.bean.playurl)
        }
    }
}
