/*
 * Every field is a nullable String defaulting to null, so order_qty and payment_amount are held as
 * text.
 */
package com.pelsalix.rouge.model

data class InvoicingInfoGoodM(
    val created_time: String? = null,
    val banner_img: String? = null,
    val title: String? = null,
    val package_name: String? = null,
    val order_qty: String? = null,
    val payment_amount: String? = null
)
