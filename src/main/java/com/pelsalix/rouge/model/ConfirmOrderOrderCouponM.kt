/*
 * Data class pairing a coupon type string with its list of coupon entries.
 */
package com.pelsalix.rouge.model

data class ConfirmOrderOrderCouponM(
    val type: String,
    val items_info: ArrayList<ConfirmOrderOrderCouponBean>
)
