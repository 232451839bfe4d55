/*
 * Wraps an optional mutable list of InvoicingHistoryBean records, null by default.
 */
package app.viewmodel

data class InvoicingHistoryM(
        val list: MutableList<InvoicingHistoryBean>?= null
)
