package com.pelsalix.rouge.model

/**
 * 评论
 */
data class WineInfoCommentBean(
    val uid: String? = null,
    val nickname: String? = null,
    val avatar_image: String? = null,
    val addtime: String? = null,
    val content: String? = null,
    val score: String? = null,
    var isShowMore: Boolean = false
)
