package com.pelsalix.rouge.model

/**
 * Per-package merchant order line whose five fields are all required, non-null strings.
 */
data class ConfirmOrderMerchantsBean(
    val period: String,
    val periods_type: String,
    val package_id: String,
    val nums: String,
    val goods_money: String
)
