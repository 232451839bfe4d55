/*
 * Holds order fields as nullable strings; only status and countdown can be reassigned later.
 */
package com.pelsalix.rouge.model

data class OrderSuretyInfoM(

    val main_order_no: String? = null,
    val payment_amount: String? = null,
    val payment_time: String? = null,
    var status: String? = null,
    var countdown: String? = null,


    )
