/*
 * Holds one goods entry of a search result. Every field is nullable and defaults to null. Prices,
 * counts, flags and the creation time are kept as raw strings that callers must parse themselves.
 */
package com.pelsalix.rouge.model

data class AllSearchGoodBean(
    val id: String? = null,
    val data_from: String? = null,
    val banner_img: String? = null,
    val periods_type:String? = null,
    val marketing_attribute:String? = null,
    val group_price:String? = null,
    val onsale_status:String? = null,
    val title: String? = null,
    val brief: String? = null,
    val is_hidden_price :String? = null,
    val price :String? = null,
    val limit_number:String? = null,
    val quota_rule: QuotaRuleM? = null,
    val purchased :String? = null,
    val vest_purchased :String? = null,
    val is_deposit :String? = null,
    val created_at: String? = null

)
