/*
 * Holds one community post. Its counts and flags are nullable strings, not numbers, and it nests
 * user, video, BbsWineDataM and topic data.
 */
package com.pelsalix.rouge.model

/**
 * is_digg, diggnums and status are var, so they can be changed in place; status starts as "1"
 * unless a value is given.
 */
data class CommunityAllBean(
    var is_digg: String? = null,  //是否点过赞
    var diggnums: String? = null,  //点赞数量
    val commentnums: String? = null, //评论数量
    val viewnums: String? = null, //查看数量
    val id: String? = null,
    val istop: String? = null,
    val is_best: String? = null,
    val source: String? = null,  //来源
    val data_content: String? = null,  //内容
    val data_image: String? = null,  //图片
    var status: String? = "1",  //状态，默认 1
    val user_info: UserInfoM? = null,
    val video: CommunityAllVideoM? = null,
    val vine: BbsWineDataM? = null,
    val topics: List<VideoListTopicNamesM>? = null
)
