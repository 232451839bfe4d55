/*
 * Holds goods or order details shown in a message; every field, including price and status, is a
 * nullable string that defaults to null.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceGood(
    val title: String? = null,
    val brief: String? = null,
    val cover: String? = null,
    val price: String? = null,
    val is_hidden_price: String? = null,
    val onsale_status: String? = null,
    val period_id: String? = null,
    val order_status_str: String? = null,
    val order_status: String? = null,
    val order_no: String? = null
)
