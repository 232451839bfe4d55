/*
 * Wraps a nullable list of invoice records, which defaults to null when absent.
 */
package com.pelsalix.rouge.model

data class InvoiceManageM(
    val list: List<InvoiceManageBean>? = null
)
