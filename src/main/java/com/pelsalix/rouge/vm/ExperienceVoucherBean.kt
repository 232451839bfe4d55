/*
 * Holds one coupon record; every field is an optional string that defaults to null, so any field
 * may be absent.
 */
package com.pelsalix.rouge.vm

data class ExperienceVoucherBean(
    val id: String? = null,
    val sid: String? = null,
    val status: String? = null,
    val c_name: String? = null,
    val addtime: String? = null,
    val endtime: String? = null,
    val store_name: String? = null,
    val invalid_img: String? = null,
    val stare_title: String? = null,
    val share_img: String? = null,
    val available_img: String? = null,
)
