/*
 * Wraps a nullable, read-only list of post comments, null by default.
 */
package com.pelsalix.rouge.model

data class PostInfoCommentListM(
    val list: List<PostInfoCommentListBean>? = null
)
