/*
 * Holds one coupon entry as nullable strings, plus a nested type description. Every property
 * defaults to null, so any subset of fields can be supplied.
 */
package com.pelsalix.rouge.model

/**
 * Only is_new_coupon is a var, so it alone can be reassigned after construction; amounts such as
 * coupon_face_value and threshold_price stay unparsed strings.
 */
data class CouponListBean(
    val classify_id: String? = null,
    val cp_id: String? = null,
    val cp_name: String? = null,
    val coupon_face_value: String? = null,
    val coupon_name: String? = null,
    val coupon_scope: String? = null,
    val coupon_scope_describe: String? = null,
    val coupon_type: String? = null,
    val issue_coupon_type: String? = null,
    val coupon_type_describe: CouponListTypeDescribe? = null,
    val expire_time: String? = null,
    val id: String? = null,
    val channelId: String? = null,
    val issue_cause: String? = null,
    val threshold_price: String? = null,
    val use_day: String? = null,
    val relation_id: String? = null,
    val relation_url: String? = null,
    val image_url: String? = null,
    val notice: String? = null,
    var is_new_coupon: String? = null
)
