/*
 * Handles a video pick by finding the item's index in the adapter by id, then binding the video in
 * the activity.
 */
package com.pelsalix.rouge.activity

import com.pelsalix.rouge.model.VideoListBean
import app.adapter.VideoFeedAdapter

class VideoSelectHandler(val adapter: VideoFeedAdapter, val activity: HomeSecondsVideoDetailActivity) : (VideoListBean) -> Unit {

    override fun invoke(item: VideoListBean) {
        // Null entries never match; -1 means no entry has this id.
        val index = adapter.data.indexOfFirst { it?.id == item.id }
        // An unknown item leaves the current index unchanged but is still bound.
        if (index >= 0) activity.callback_setCurrentIndex(index)
        activity.callback_bindVideo(item, true)
    }
}
