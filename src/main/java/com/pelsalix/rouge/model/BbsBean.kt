/*
 * Holds one post record as flat nullable fields, most of them strings, plus nested wine data, a
 * topic list and a user info object. Every property has a default, so a record can be built from
 * only the fields that are present. Counts, status, title, digg and attention flags are var, so
 * they can be changed in place after construction.
 */
package com.pelsalix.rouge.model

/**
 * Data class equality, hashCode and copy cover every constructor property, including the var
 * fields and isSelect, so changing one changes equality and the hash of an instance already stored
 * in a hash set or map.
 */
data class BbsBean(
    val avatar_image: String? = null,
    var commentnums: String? = null,
    val content: String? = null,
    val created_time: String? = null,
    var diggnums: String? = null,
    val diggusers: String? = null,
    val user_level: String? = null,
    val id: String? = null,
    val record_id: String? = null,
    val refuse_pid: String? = null,
    val source: String? = null,
    val wine_data: BbsWineDataM? = null,
    val is_best: String? = null,
    val ispromote: String? = null,
    val istop: String? = null,
    val nickname: String? = null,
    var status: String? = null,
    var title: String? = null,
    val topics: List<VideoListTopicNamesM>? = null,
    val topicid: String? = null,
    val share_link: String? = null,
    val share_img: String? = null,
    val reject_reason: String? = null,
    val type_data: String? = null,
    val cover_img: String? = null,
    val video_url: String? = null,
    val uid: String? = null,
    var is_attention: String? = null,
    val viewnums: String? = null,
    var is_digg: String? = null,
    val userinfo: UserHomePostFragmentUserinfo? = null,
    val main_order_no: String? = null,
    val wine_color: String? = null,
    val wine_color_image: String? = null,

    var isSelect:Boolean=false,
    var video_url_isPlay:String?=null,
)
