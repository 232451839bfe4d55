/*
 * Pairs an order number with a payment amount, both nullable strings.
 */
package com.pelsalix.rouge.model

data class EarnestCreateM(
        val main_order_no: String? = null,
        val payment_amount: String? = null
)
