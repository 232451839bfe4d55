/*
 * Describes one line of an order-money calculation: prices, split coupon and money-off values,
 * quantity, period, shipping choices and delivery-store details. Every field is a nullable String
 * that defaults to null, so numbers and flags arrive as text. Callers must parse them and handle
 * absent values.
 */
package com.pelsalix.rouge.model

/**
 * express_info holds the line's list of CalculateOrderMoneyExpressInfoM shipping options, next to
 * its own express_type and express_fee.
 */
data class CalculateOrderMoneyItemsInfoM(
    val associated_products:String? = null,
    val coupon_split_value:String? = null,
    val express_fee:String? = null,
    val express_info:List<CalculateOrderMoneyExpressInfoM>? = null,
    val express_type:String? = null,
    val goods_money:String? = null,
    val goods_price:String? = null,
    val is_cold_chain:String? = null,
    val is_original_package:String? = null,
    val goods_is_ts:String? = null,
    val is_ts:String? = null,
    val money_off_split_value:String? = null,
    val nums:String? = null,
    val package_id:String? = null,
    val period:String? = null,
    val periods_type:String? = null,
    val predict_time:String? = null,
    val is_delivery:String? = null,
    val delivery_type:String? = null,
    val delivery_store_id:String? = null,
    val delivery_store_name:String? = null,
    val supplier_id:String? = null,
    val is_add_purchase:String? = null
)
