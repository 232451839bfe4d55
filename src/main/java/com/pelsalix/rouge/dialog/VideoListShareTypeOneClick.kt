/*
 * Shares a video by opening ShareDialog with a ShareM built from its title, share_url and
 * cover_img, then dismisses the current dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.OnMyListener

class VideoListShareTypeOneClick(
    private val dialog: Dialog,
    private val data: VideoListBean,
    private val onMyListener: OnMyListener,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same arguments as in VideoListShareTypeTwoClick except the last ShareM value, "1" here
        // and "2" there.
        ShareDialog.show(
            null,
            activity,
            ShareM(
                "1",
                "1",
                "示例社区",
                data.title,
                data.share_url,
                data.cover_img,
                null,
                null,
                "1"
            )
        )
        dialog.dismiss()
    }
}
