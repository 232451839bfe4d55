/*
 * Holds a flat record of nullable string fields that all default to null, with a mutable selection
 * flag beside them; as a data class it is compared by value.
 */
package com.pelsalix.rouge.model

data class NotIn(
    var isSelect: Boolean = false,
    val audit_time: String? = null,
    val classify_id: String? = null,
    val classify_name: String? = null,
    val cp_id: String? = null,
    val cp_name: String? = null,
    val coupon_face_value: String? = null,
    val coupon_name: String? = null,
    val coupon_type: String? = null,
    val coupon_scope: String? = null,
    val issue_coupon_type: String? = null,
    val desc: String? = null,
    val expire_time: String? = null,
    val id: String? = null,
    val relation_id: String? = null,
    val remark: String? = null,
    val review_status: String? = null,
    val threshold_price: String? = null,
    val title: String? = null,
    val use_day: String? = null,
    val image_url: String? = null,
    val notice: String? = null
)
