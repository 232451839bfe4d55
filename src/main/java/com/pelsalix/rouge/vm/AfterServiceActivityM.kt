/*
 * Holds after-service figures as strings, and every field defaults to null.
 */
package com.pelsalix.rouge.vm

data class AfterServiceActivityM(
    val refund_money: String? = null,
    val express_fee: String? = null,
    val ts_day: String? = null,
    val ts_free: String? = null,
)
