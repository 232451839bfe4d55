package com.pelsalix.rouge.model

/**
 * Description: 二期商品标签
 *
 */
data class SecondGoodsLibelsBean(
    val type: String? = null,
    val title: String? = null
)
