/*
 * Every field is a nullable String defaulting to null, so an instance can be built with no
 * arguments and any value may be missing.
 */
package com.pelsalix.rouge.model

/**
 * Only is_subscribe and subscribe_count are var and can change after construction; since they take
 * part in equals and hashCode, changing them changes equality.
 */
data class FindLiveListBean(
    val anchor_id: String? = null,
    val app_name: String? = null,
    val auth_key: String? = null,
    val comment: String? = null,
    val cover_url: String? = null,
    val created_time: String? = null,
    val domain_name: String? = null,
    val domain_push: String? = null,
    val duration: String? = null,
    val end_time: String? = null,
    val goods_ids: String? = null,
    val id: String? = null,
    val live_type: String? = null,
    val num: String? = null,
    val robert_comment: String? = null,
    val robert_num: String? = null,
    val source_url: String? = null,
    val start_time: String? = null,
    val status: String? = null,
    val stream_name: String? = null,
    val title: String? = null,
    val video_end_time: String? = null,
    val video_start_time: String? = null,
    val video_uri: String? = null,
    var is_subscribe: String? = null,//是否预约
    var subscribe_count: String? = null//预约数
)
