/*
 * Download action for a shared video: a logged-in user gets a confirm dialog, and on confirming
 * the listener receives type 2 with the video's playurl; otherwise the login screen opens.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class VideoListShareDownloadClick(
    private val hintDialog: Ref.ObjectRef<Any?>,
    private val data: VideoListBean,
    private val onMyListener: OnMyListener,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (SPUserUtil.isLogin()) {
            // The dialog held in the Ref is passed to DialogUtil.showCommon and the returned one
            // is stored back, so the dialog from the last click goes into each following call.
            hintDialog.element = DialogUtil.showCommon(
                hintDialog.element as Dialog?,
                activity,
                "是否下载本视频",
                "取消",
                "下载",
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, `object`: Any?) {
                        // Only type 1 from the confirm dialog triggers the download callback;
                        // every other type is ignored.
                        if (type == 1) {
                            onMyListener.back(2, data.playurl)
                        }
                    }
                })
        } else LoginActivity.intentTo(activity)
    }
}
