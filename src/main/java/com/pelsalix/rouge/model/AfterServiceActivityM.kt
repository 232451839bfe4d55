/*
 * Read-only after-sales values, all nullable: money and fee are Strings, ts_day is an Int.
 */
package com.pelsalix.rouge.model

data class AfterServiceActivityM(
    val refund_money: String? = null,
    val express_fee: String? = null,
    val ts_day: Int? = null,
    val ts_free: String? = null,
)
