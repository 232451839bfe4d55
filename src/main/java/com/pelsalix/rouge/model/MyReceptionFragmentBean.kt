/*
 * Carries one list entry as a data class of twelve nullable string properties.
 */
package com.pelsalix.rouge.model

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class MyReceptionFragmentBean(
    val id: String? = null,
    val review_status: String? = null,
    val type: String? = null,
    val main_order_no: String? = null,
    val status: String? = null,
    val title: String? = null,
    val package_name: String? = null,
    val money: String? = null,
    val group_last_num: String? = null,
    val over_time: String? = null,
    val share_url: String? = null,
    val activity_time: String? = null
)
