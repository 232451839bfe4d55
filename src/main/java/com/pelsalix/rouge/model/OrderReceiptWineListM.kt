/*
 * Wraps a nullable, mutable list of wine receipt entries, null by default.
 */
package com.pelsalix.rouge.model

data class OrderReceiptWineListM(val list: MutableList<OrderReceiptWineListBean>? = null)
