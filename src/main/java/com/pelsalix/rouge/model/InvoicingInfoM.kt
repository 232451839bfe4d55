/*
 * Wraps a single nullable InvoicingInfoBean under info, null unless supplied.
 */
package com.pelsalix.rouge.model

data class InvoicingInfoM(
    val info: InvoicingInfoBean? = null
)
