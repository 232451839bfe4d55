/*
 * Pairs a nickname with a message text; both default to null.
 */
package com.pelsalix.rouge.model

data class LiveCommentBean(
    val nickname: String? = null,
    val message: String? = null,
)
