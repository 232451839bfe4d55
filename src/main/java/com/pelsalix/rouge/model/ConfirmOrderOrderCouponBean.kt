package com.pelsalix.rouge.model

/**
 * Package coupon entry: required string fields plus the required Int is_original_package.
 */
data class ConfirmOrderOrderCouponBean(
    val id: String,
    val package_id: String,
    val nums: String,
    val price: String,
    val is_original_package: Int
)
