package com.pelsalix.rouge.model

/**
 * 二期 拍卖 model
 */

data class SecondAuctionM(
    val id: String? = null,
    val title: String? = null,
    val m_period_id: String? = null,
    val periods_type: String? = null,
    val banner_img: String? = null,
    val market_price: String? = null,
    val price: String? = null,
    val saled_count: String? = null,
    val is_hidden_price: String? = null,
    val onsale_status: String? = null,
    val product_label: List<SecondGoodsLibelsBean>? = null,
    val top_label: List<SecondGoodsLibelsBean>? = null,
    var left_top_label: List<SecondGoodsLibelsBean>? = null,
    val sell_time: String? = null,
    var pageviews: String? = null,
    var wyIsShowYouLikeData: Boolean? = null
)
