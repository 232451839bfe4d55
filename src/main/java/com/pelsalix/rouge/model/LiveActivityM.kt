/*
 * Holds one live activity record as nullable text fields, each defaulting to null, so any field
 * can be left out when constructing it.
 */
package com.pelsalix.rouge.model

/**
 * Times, counts and status are stored as strings, so readers must parse them; goods_ids is the
 * only field that can be reassigned.
 */
data class LiveActivityM(
    val comment: String? = null,
    val cover_url: String? = null,
    val created_time: String? = null,
    val duration: String?=null,
    val end_time: String? = null,
    var goods_ids: String? = null,
    val id: String? = null,
    val live_type: String? = null,
    val num: String?=null,
    val robert_comment: String?=null,
    val robert_num: String?=null,
    val share_link: String?=null,
    val source_url: String? = null,
    val start_time: String? = null,
    val status: String? = null,
    val title: String? = null,
    val video_end_time: String? = null,
    val video_start_time: String? = null,
    val live_uri: String? = null,
    val video_uri: String? = null,
    val live_duration: String? = null,
)
