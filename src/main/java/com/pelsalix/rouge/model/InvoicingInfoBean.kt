/*
 * Details of one invoice: its record, amounts, progress, creation time, PDF link and covered
 * orders, each nullable.
 */
package com.pelsalix.rouge.model

data class InvoicingInfoBean(
    val receipt_record: InvoiceManageBean? = null,


    val sum_amount: String? = null,
    val invoice_progress: String? = null,
    val created_time: String? = null,
    val pdf_url: String? = null,
    val order_total: String? = null,
    val orders: List<InvoicingInfoGoodM>? = null
)
