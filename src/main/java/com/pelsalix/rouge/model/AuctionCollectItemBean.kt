/*
 * Holds one collected auction item: snake_case item fields that default to null, plus mutable
 * wy-prefixed fields for a time string, position and selection state.
 */
package com.pelsalix.rouge.model

/**
 * Every parameter has a default, so an instance can be built with no arguments, and the var fields
 * can be changed in place.
 */
data class AuctionCollectItemBean(
    val goods_id: String? = null,
    val title: String? = null,
    var like_status: String? = null,
    val product_img: List<String>? = null,
    val price: String? = null,
    val final_auction_price: String? = null,
    val sell_time_text: String? = null,
    val closing_auction_time_text: String? = null,
    val onsale_status: String? = null,


    var wyTime: String? = null,
    //索引
    var wyIndex: Int = 0,
    //一共多少条
    var wyCount: Int = 0,
    //是否选中
    var wyIsSelect: Boolean = false,


    )
