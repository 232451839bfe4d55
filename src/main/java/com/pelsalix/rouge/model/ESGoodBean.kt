/*
 * Carries one item's data as nullable strings plus a nullable list of image strings.
 */
package com.pelsalix.rouge.model

/**
 * Every field defaults to null, so numeric values such as price and group_price must be converted
 * before any arithmetic.
 */
data class ESGoodBean(
        val id: String? = null,
        val title: String? = null,
        val brief: String? = null,
        val periods_type: String? = null,
        val is_hidden_price: String? = null,
        val onsale_status: String? = null,
        val price: String? = null,
        val group_price: String? = null,
        val marketing_attribute: String? = null,
        val banner_img: List<String>? = null,
        val purchased: String? = null,
        val vest_purchased: String? = null,
        val limit_number: String? = null,
        val quota_number: String? = null



)
