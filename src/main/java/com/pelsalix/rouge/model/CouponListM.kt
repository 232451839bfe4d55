/*
 * Wraps a mutable coupon list, per-sub-type counts and a refresh count string.
 */
package com.pelsalix.rouge.model

data class CouponListM(
    val list: MutableList<CouponListBean>? = null,
    val sub_type_count: CouponSubTypeCount? = null,
    val refresh_coupon_nums: String? = null
)
