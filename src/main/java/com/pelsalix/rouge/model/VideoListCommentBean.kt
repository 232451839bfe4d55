/*
 * Carries one comment; reply holds comments of the same type, so a comment and its replies nest as
 * a tree.
 */
package com.pelsalix.rouge.model

data class VideoListCommentBean(
    val content: String? = null,
    val created_time: String? = null,
    val first_id: String? = null,
    val id: String? = null,
    val type_data: String? = null,
    val is_recommend: String? = null,
    var likenums: String? = null,
    var is_like: String? = null,
    val p_uid: String? = null,
    val pid: String? = null,
    val reply: MutableList<VideoListCommentBean>? = null,
    val status: String? = null,
    val uid: String? = null,
    var userInfo: UserHomeActivityM? = null,
    var p_userInfo: UserHomeActivityM? = null,
    val video_id: String? = null,
    var isFold: Boolean = false
)
