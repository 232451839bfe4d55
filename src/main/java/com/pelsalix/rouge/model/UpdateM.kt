/*
 * Holds twelve String properties, each nullable and defaulting to null, so a partially filled
 * UpdateM is valid.
 */
package com.pelsalix.rouge.model

/**
 * Values such as code and process are Strings, so numeric comparison needs parsing first.
 */
data class UpdateM(
    val code: String? = null,
    val title: String? = null,
    val codename: String? = null,
    val codedesc: String? = null,
    val url: String? = null,
    val isupmust: String? = null,
    val home_select: String? = null,
    val is_new_user: String? = null,
    val new_collect_status: String? = null,
    val process: String? = null,
    val unclaimed_popup_image: String? = null,
    val claimed_popup_image: String? = null,
)
