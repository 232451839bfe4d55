/*
 * Pairs a nullable list of comment beans with a nullable total kept as a string.
 */
package com.pelsalix.rouge.model

data class VideoListCommentM(
    val list: List<VideoListCommentBean>? = null,
    val total: String? = null
)
