/*
 * Mutable payment data with defaults on every field, so it can start empty.
 */
package com.pelsalix.rouge.model

data class PayInfoM(
    var from: String = "1",
    var main_order_no: String? = null,
    var money: String? = null,
    var is_cross: Int = 0,
    var userCountdown: Int = 0,
    var countdown: Int = 0,
    var payWay: Int = 1,
    var isColl: Int = 0,
)
