/*
 * Holds the period details carried by GoodsCollectBean.period_info. They repeat many
 * GoodRecommendListM fields, but the banner images come as one string rather than a list.
 */
package com.pelsalix.rouge.model

/**
 * All thirteen properties are nullable and default to null.
 */
data class GoodsCollectPeriodInfoBean(
        val id: String? = null,
        val banner_img_str: String? = null,
        val periods_type: String? = null,
        val title: String? = null,
        val brief: String? = null,
        val is_hidden_price: String? = null,
        val onsale_status: String? = null,
        val price: String? = null,
        val marketing_attribute: String? = null,
        val group_price: String? = null,
        val limit_number: String? = null,
        val purchased: String? = null,
        val vest_purchased: String? = null
)
