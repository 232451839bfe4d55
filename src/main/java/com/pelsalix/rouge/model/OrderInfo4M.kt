/*
 * Holds an order's status, countdown and payment amount.
 */
package com.pelsalix.rouge.model

/**
 * All three fields default to null.
 */
data class OrderInfo4M(
    val order_status:String?=null,
    val countdown:String?=null,
    val payment_amount:String?=null
)
