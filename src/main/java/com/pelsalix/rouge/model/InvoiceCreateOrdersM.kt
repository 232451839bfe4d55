/*
 * Holds one order's id and number, plus associated products that default to null.
 */
package com.pelsalix.rouge.model

data class InvoiceCreateOrdersM(
    val id: String?,
    val order_no: String?,
    val associated_products: String? = null
)
