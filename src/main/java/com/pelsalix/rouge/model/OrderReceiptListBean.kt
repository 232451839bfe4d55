/*
 * Holds one entry of an order receipt list: every data field is a nullable String defaulting to
 * null, so amounts, counts and times arrive as text for callers to parse.
 */
package com.pelsalix.rouge.model

/**
 * isChecked is the only mutable, non-String field and starts false; as a constructor property it
 * takes part in equals and hashCode, so toggling it changes equality between otherwise identical
 * entries.
 */
data class OrderReceiptListBean(val banner_img: String? = null,
                                val created_time: String? = null,
                                val id: String? = null,
                                val invoice_progress: String? = null,
                                val order_qty: String? = null,
                                val order_type: String? = null,
                                val package_id: String? = null,
                                val package_name: String? = null,
                                val payment_amount: String? = null,
                                val period: String? = null,
                                val refund_status: String? = null,
                                val sub_order_no: String? = null,
                                val associated_products: String? = null,
                                val title: String? = null,
                                val uid: String? = null,
                                var isChecked: Boolean = false)
