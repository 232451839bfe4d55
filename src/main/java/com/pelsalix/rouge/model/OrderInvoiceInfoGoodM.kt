package com.pelsalix.rouge.model

/**
 * 商品
 * 【title】:品名
 * 【price】:价格
 */
data class OrderInvoiceInfoGoodM(
    val title: String ? = null,
    val price: String ? = null
)
