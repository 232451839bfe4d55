/*
 * Holds one wine receipt entry, with every text field a nullable string that defaults to null.
 */
package com.pelsalix.rouge.model

data class OrderReceiptWineListBean(
    val party_id: String? = null,
    val thumb_image: String? = null,
    val main_order_no: String? = null,
    val party_name: String? = null,
    val status: String? = null,
    val package_name: String? = null,
    val payment_amount: String? = null,
    val order_qty: String? = null,
    var isChecked: Boolean = false
)
