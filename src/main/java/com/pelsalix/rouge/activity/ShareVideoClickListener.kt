/*
 * Click listener that records a share for the bean and opens the share flow with the video's
 * title, URL and cover. It then closes the dialog it came from.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.VideoListBean

import app.util.ShareHelper

class ShareVideoClickListener(val dialog: Dialog, val activity: HomeSecondsVideoDetailActivity, val bean: VideoListBean) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no view model, recording is skipped but sharing still happens.
        activity.getViewModel()?.recordShare(bean.id)
        ShareHelper.instance.share(null, activity,
                ShareM("1", "1", bean.title, null, bean.share_url, bean.cover_img, null, null, "1"))
        dialog.dismiss()
    }
}
