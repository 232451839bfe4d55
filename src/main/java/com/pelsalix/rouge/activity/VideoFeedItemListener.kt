package com.pelsalix.rouge.activity

import app.adapter.VideoFeedAdapter
import app.util.ResultCallback

/** Item actions of the video pages: code 1 is a tap on the author, whose home page opens. */
class VideoFeedItemListener(val adapter: VideoFeedAdapter, val activity: HomeSecondsVideoDetailActivity) : ResultCallback {
    override fun onResult(code: Int, msg: String?, data: Any?) {
        if (code == 1 && !msg.isNullOrEmpty()) UserHomeActivity.start(activity, msg)
    }
}
