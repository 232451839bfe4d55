/*
 * Wraps the nullable list of coupon records that one page of the coupon list returns.
 */
package com.pelsalix.rouge.vm

data class ExperienceVoucherM(
    val list: MutableList<ExperienceVoucherBean>? = null
)
