package com.pelsalix.rouge.model

/**
 * Coupon counts per sub type; the property names are the sub type keys 0 to 4.
 */
data class CouponSubTypeCount(
    val `0`: String? = null,
    val `1`: String? = null,
    val `2`: String? = null,
    val `3`: String? = null,
    val `4`: String? = null
)
