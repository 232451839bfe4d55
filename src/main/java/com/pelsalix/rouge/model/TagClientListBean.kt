/*
 * Holds one tag record with every field kept as a nullable string.
 */
package com.pelsalix.rouge.model

/**
 * Every field defaults to null, and sort is a string, so ordering by it compares text, not
 * numbers.
 */
data class TagClientListBean (
        val id: String? = null,
        val channel: String? = null,
        val label_id: String? = null,
        val label_name: String? = null, //标签名称
        val sort: String? = null,
        val status: String? = null,
        val created_at: String? = null,
        val update_at: String? = null,
        val channel_name: String? = null,
        val operator_id: String? = null,
        val operator: String? = null


)
