/*
 * Holds a nullable id and two Int positions; none has a default, so all three are required.
 */
package com.pelsalix.rouge.model

data class VideoReplyCommentClickBean(
    val id: String?,
    val parentClickPosition: Int,
    val clickPosition: Int
)
