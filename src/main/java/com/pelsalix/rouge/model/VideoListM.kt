/*
 * Holds an optional video bean list with play, like and comment totals, each a nullable string.
 */
package com.pelsalix.rouge.model

data class VideoListM(
    val list: List<VideoListBean>? = null,
    val totalPlayNums: String? = null,
    val totalLikeNums: String? = null,
    val totalCommentNums: String? = null
)
