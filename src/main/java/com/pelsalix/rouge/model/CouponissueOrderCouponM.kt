/*
 * Carries a discount string that must always be passed, plus two nullable NotIn lists that default
 * to null.
 */
package com.pelsalix.rouge.model

data class CouponissueOrderCouponM (
        var oldTotalDiscount :String? ,

        var `in`: List<NotIn>? = null ,

        var notIn: List<NotIn>? = null
)
