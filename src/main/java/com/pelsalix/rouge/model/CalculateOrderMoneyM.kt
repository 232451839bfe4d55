/*
 * Data holder for order totals, fees, discounts, coupon and tip fields, all nullable strings
 * defaulting to null, plus an optional mutable list of per-item entries.
 */
package com.pelsalix.rouge.model

/**
 * Amounts are kept as text, so callers must parse them, and an absent value is null rather than
 * zero.
 */
data class CalculateOrderMoneyM(
    val total_money: String? = null,
    val express_fee: String? = null,
    val total_discount: String? = null,
    val money_off_value: String? = null,
    val payment_amount: String? = null,
    val preferential_reduction: String? = null,
    val coupon_id: String? = null,
    val coupon_value: String? = null,
    val express_coupon_value: String? = null,
    val tip_title: String? = null,
    val tip_msg: String? = null,
    val is_tip: String? = null,
    val items_info: MutableList<CalculateOrderMoneyItemsInfoM>? = null,
    val is_support_transfer: String? = null,
)
