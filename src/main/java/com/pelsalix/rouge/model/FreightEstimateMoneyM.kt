package com.pelsalix.rouge.model

/**
 * 运费预估返回model
 */
data class FreightEstimateMoneyM(
    val min_price: String? = null,
    val max_price: String? = null,
)
