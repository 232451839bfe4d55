/*
 * Holds topic data as fifteen nullable String properties, each defaulting to null, so a TopicInfoM
 * can be built from any subset of values.
 */
package com.pelsalix.rouge.model

/**
 * Counts such as total_posts_num are typed as String, so callers must parse them and handle null
 * or non-numeric text.
 */
data class TopicInfoM(
    val created_time: String? = null,
    val id: String? = null,
    val image: String? = null,
    val isdel: String? = null,
    val ishot: String? = null,
    val shortdesc: String? = null,
    val posts_read_num: String? = null,
    val ten_posts_ids: String? = null,
    val ten_posts_num: String? = null,
    val three_posts_ids: String? = null,
    val three_posts_num: String? = null,
    val title: String? = null,
    val total_posts_num: String? = null,
    val uid: String? = null,
    val rank: String? = null,
)
