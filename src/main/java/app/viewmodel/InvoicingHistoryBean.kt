/*
 * Holds one invoicing history record, with every field a nullable string defaulting to null.
 */
package app.viewmodel

data class InvoicingHistoryBean(
    val id : String ? = null,
    val order_sn: String ? = null,
    val invoice_progress : String ? = null,
    val type_id : String ? = null,
    val created_time : String ? = null,
    val invoice_name : String ? = null
)
