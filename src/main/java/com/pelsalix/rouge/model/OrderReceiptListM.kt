/*
 * Holds a nullable, mutable list of receipt entries, null by default.
 */
package com.pelsalix.rouge.model

data class OrderReceiptListM(
    val list: MutableList<OrderReceiptListBean>? = null
)
