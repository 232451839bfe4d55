/*
 * Holds one recommended goods entry as nullable fields. Most fields are strings, banner_img is a
 * list of strings, and quota_rule nests a QuotaRuleM.
 */
package com.pelsalix.rouge.model

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class GoodRecommendListM(
        val banner_img: List<String>? = null,
        val id: String? = null,
        val brief: String? = null,
        val is_hidden_price: String? = null,
        val limit_number: String? = null,
        val quota_rule: QuotaRuleM? = null,
        val price: String? = null,
        val group_price: String? = null,
        val marketing_attribute: String? = null,
        val onsale_status: String? = null,
        val purchased: String? = null,
        val title: String? = null,
        val periods_type: String? = null,
        val vest_purchased: String? = null
)
