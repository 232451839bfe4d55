/*
 * Carries one comment's display and sharing data; every field is nullable but has no default, so
 * all must be passed.
 */
package com.pelsalix.rouge.model

/**
 * Only is_like is var, so it can change after construction.
 */
data class BattleCommentInfoM(
        val id: String?,
        val fromVote: String?,
        val commentId: String?,
        val infoTitle: String?,
        val share_link:String?,
        val share_img: String?,
        val nickname: String?,
        val avatar_image: String?,
        val is_vote: String?,
        val content: String?,
        val type_data: String?,
        var is_like: String?
)
