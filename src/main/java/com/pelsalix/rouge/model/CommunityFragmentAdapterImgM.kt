package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**    广场 图片和视频
 */
data class CommunityFragmentAdapterImgM(
    override val itemType: Int,  //条目类型
    val image: String? = null,  //图片
    val with: String? = null,  //宽度
    val height: String? = null,  //高度
    val size: Int = 0,
    val video_url: String? = null,  //视频地址
    var videoIsPlaying: String? = null  //视频是否是播放状态
) : MultiItemEntity
