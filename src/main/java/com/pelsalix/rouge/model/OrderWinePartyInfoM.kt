/*
 * Describes one wine party order and nests its group details in groupInfo; all fields default to
 * null, so the no-argument constructor yields an empty order.
 */
package com.pelsalix.rouge.model

/**
 * Status, review, countdown, address, entry code, timing and party_id are var and can be changed
 * in place; the other fields are fixed once built.
 */
data class OrderWinePartyInfoM(
    val main_order_no: String? = null,
    val thumb_image: String? = null,
    val coupon_value: String? = null,
    val title: String? = null,
    val refund_amount: String? = null,
    val payment_amount: String? = null,
    val payment_time: String? = null,
    var status: String? = null,
    var review_status: String? = null,
    var countdown: Int? = null,
    var address: String? = null,
    var entry_code: String? = null,
    var activity_time: String? = null,
    var refund_end_time: String? = null,
    var party_id: String? = null,

    val payment_name: String? = null,

    val type: String? = null,

    val longitude: String? = null,
    val latitude: String? = null,

    val groupInfo: OrderWinePartyGroupInfoM? = null

)
