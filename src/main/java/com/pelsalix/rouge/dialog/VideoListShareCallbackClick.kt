/*
 * Click handler that only calls the listener's back with type 1; it neither dismisses anything nor
 * passes the video data along.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.view.View
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.OnMyListener

class VideoListShareCallbackClick(
    private val data: VideoListBean,
    private val onMyListener: OnMyListener,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(1)
    }
}
