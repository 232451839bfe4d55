package com.pelsalix.rouge.vm

/**
 * Wraps the history entries. The list defaults to null when absent.
 */
data class InvoicingHistoryM(
	val list: List<InvoicingHistoryBean>? = null
)
