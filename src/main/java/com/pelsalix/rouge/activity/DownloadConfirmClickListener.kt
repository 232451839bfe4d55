/*
 * Click listener that asks the user to confirm a download. It passes itself to
 * DownloadConfirmCallback, which reads this listener's activity and bean.
 */
package com.pelsalix.rouge.activity

import android.view.View

import com.pelsalix.rouge.model.VideoListBean

import app.dialog.DialogFactory

class DownloadConfirmClickListener(val activity: HomeSecondsVideoDetailActivity, val bean: VideoListBean) : View.OnClickListener {

    override fun onClick(view: View) {
        // The prompt asks whether to download this video, with cancel and download buttons.
        DialogFactory.instance.showConfirmDialog(
                null,
                activity,
                "是否下载本视频",
                "取消",
                "下载",
                DownloadConfirmCallback(this)
        )
    }
}
