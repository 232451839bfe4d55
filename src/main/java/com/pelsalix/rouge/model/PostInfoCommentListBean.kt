/*
 * Describes one post comment, with its replies nested as the same type so that a thread forms a
 * tree, along with the commenter and the replied-to user.
 */
package com.pelsalix.rouge.model

/**
 * Counts, flags and ids are all strings; by default each comment starts folded, needing a reply
 * toggle that has not yet been pressed.
 */
data class PostInfoCommentListBean(
    val content: String? = null,
    val created_time: String? = null,
    var diggnums: String? = null,
    val first_id: String? = null,
    val id: String? = null,
    var is_digg: String? = null,
    val posts_id: String? = null,
    val refuse_reason: String? = null,
    val reply: List<PostInfoCommentListBean>? = null,
    val reply_comment_id: String? = null,
    val reply_uid: String? = null,
    val status: String? = null,
    val type_data: String? = null,
    val uid: String? = null,
    var user: UserHomeActivityM? = null,
    var reply_user: UserHomeActivityM? = null,
    var wyIsFold: Boolean = true,
    var wyReplyNeedFold: Boolean = true,//是否需要回复展开按钮
    var wyTriggerFold: Boolean = false,//是否点击了回复展开按钮
)
