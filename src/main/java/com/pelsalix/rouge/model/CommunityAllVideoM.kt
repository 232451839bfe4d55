/*
 * Holds a video URL and a mutable play-state string, both nullable and null by default.
 */
package com.pelsalix.rouge.model

data class CommunityAllVideoM(
    val video_url: String? = null,  //视频地址
    var video_url_isPlay: String? = null  //视频是否是播放状态
)
