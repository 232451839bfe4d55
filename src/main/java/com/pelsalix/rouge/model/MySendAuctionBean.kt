/*
 * Carries one record as a data class of fourteen nullable string properties, each defaulting to
 * null.
 */
package com.pelsalix.rouge.model

/**
 * Only status is a var, so it alone can be reassigned in place; the other properties change only
 * through copy().
 */
data class MySendAuctionBean(
    val id: String? = null,
    val created_time_str: String? = null,
    var status: String? = null,
    val title: String? = null,
    val product_img: String? = null,
    val price: String? = null,
    val final_auction_price: String? = null,
    val sell_time_str: String? = null,
    val closing_auction_time_str: String? = null,
    val order_id: String? = null,
    val express_number: String? = null,   //快递单号
    val product_type: String? = null,//配送模式
    val pickup_date: String? = null,// 预约自提日期
    val pickup_range: String? = null// 预约自提时间
)
