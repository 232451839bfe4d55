/*
 * Wraps a nullable, mutable list of LiveCommentBean entries, null by default.
 */
package com.pelsalix.rouge.model

data class LiveCommentM(
    val list: MutableList<LiveCommentBean>? = null,
)
