package com.pelsalix.rouge.model

/**
 * 二期商品列表 model
 */

data class SecondGoodsListM(
    val goods_name: String? = null,
    val periods: String? = null,
    val images: List<String>? = null,
    val newcomer_price: String? = null,
)
