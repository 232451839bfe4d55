/*
 * Models one order as a data class whose fields are all nullable and default to null, so a caller
 * may set any subset of them, or none.
 */
package com.pelsalix.rouge.model

/**
 * Amounts, quantities and flags are kept as strings. The var fields, including the mutable menu
 * list, take part in equals, hashCode and copy, so changing one after the object is used as a hash
 * key breaks lookups, and copy shares the same list.
 */
data class MyOrderFragmentBean(
    val created_time: String? = null,
    val goodsInfo: List<OrderInfoGoodBean?>? = null,
    val order_no: String? = null,
    val payment_amount: String? = null,
    var status: String? = null,
    val total_qty: String? = null,
    val predict_time: String? = null,
    var unshipped_reason: String? = null,
    val order_type: String? = null,
    val is_replace_pay: String? = null,
    val express_number: String? = null,
    var after_sale_status: String? = null,
    var is_comment: String? = null,
    var forbidden_reason: String? = null,
    val group_id: String? = null,
    val group_status: String? = null,
    val group_last_num: String? = null,
    val group_share_url: String? = null,
    val express_type: String? = null,
    val delivery_method: String? = null,
    val delivery_person_name: String? = null,
    val delivery_person_phone: String? = null,
    val is_liquor: String? = null,
    val auction_type: String? = null,
    val payment_method: String? = null,

    var wyStatusName: String? = null,
    var wyMoreMenuList: MutableList<String>? = null
)
