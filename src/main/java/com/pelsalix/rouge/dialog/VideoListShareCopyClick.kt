/*
 * Copies the video's share_url to the clipboard through Utils.copyToClipboard on each click; no
 * dialog is closed and the listener is not called.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.view.View
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

class VideoListShareCopyClick(
    private val data: VideoListBean,
    private val onMyListener: OnMyListener,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.copyToClipboard(data.share_url)
    }
}
