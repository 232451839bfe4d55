/*
 * Groups five required strings into one immutable value with generated equality and copy support.
 */
package com.pelsalix.rouge.model

data class SendAuctionOtherParameterM(
        val period: String,
        val periods_type: String,
        val main_order_no: String,
        val package_id: String,
        val payment_amount: String,
)
