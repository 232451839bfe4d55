package com.pelsalix.rouge.model

/**
 * 评论列表
 */
data class WineInfoCommentM(
    val list: List<WineInfoCommentBean>? = null
)
