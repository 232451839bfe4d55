/*
 * Holds one post's data in a data class. Every field is nullable and defaults to null, so an
 * instance can be built from any subset of values, even none.
 */
package com.pelsalix.rouge.model

/**
 * Counts and flags are stored as strings. Only is_digg, is_collection, diggnums, share_link and
 * share_img are var, so only they can be reassigned on an existing instance.
 */
data class PostInfoM(
        val content: String? = null,
        val format_created_time: String? = null,
        val id: String? = null,
        val topics: List<VideoListTopicNamesM>? = null,
        val topicid: String? = null,
        val type_data: String? = null,
        val uid: String? = null,
        val userinfo: UserHomeActivityM? = null,
        val viewnums: String? = null,
        var is_digg: String? = null,
        var is_collection: String? = null,
        var diggnums: String? = null,
        var share_link: String? = null,
        var share_img: String? = null,
        val commentnums: String? = null,
        val period: String? = null,
        val wine_color: String? = null,
        val wine_color_image: String? = null,
        val smell_aroma: String? = null,
        val comment_type: String? = null,
        val grade: String? = null,
        val taste: List<BbsWineDataTasteM>? = null
)
