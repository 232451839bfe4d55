/*
 * Carries a comment's nickname, content, creation time and type title, all nullable.
 */
package com.pelsalix.rouge.model

data class PushCommentData(
        val nickname: String? = null,
        val content: String? = null,
        val created_at: String? = null,
        val type_title: String? = null
)
