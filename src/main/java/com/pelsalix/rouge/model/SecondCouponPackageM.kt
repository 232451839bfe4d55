package com.pelsalix.rouge.model

/**
 * 二期 优惠券礼包 model
 */

data class SecondCouponPackageM(
    val collect_status: String? = null,
    val remainder: String? = null
)
