/*
 * Carries the fields of a created order as nullable strings.
 */
package com.pelsalix.rouge.model

/**
 * The transfer details sit in their own nested object, which may be null.
 */
data class OrderCreateM(
    val main_order_no:String?=null,
    val countdown:String?=null,
    val created_time:String?=null,
    val payment_amount:String?=null,
    val transfer_info:OrderCreateTransferInfoM?=null,
)
