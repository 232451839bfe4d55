/*
 * Groups a coupon type's classify name, description and title, each optional.
 */
package com.pelsalix.rouge.model

data class CouponListTypeDescribe(
    val classify_name: String? = null,
    val desc: String? = null,
    val title: String? = null
)
