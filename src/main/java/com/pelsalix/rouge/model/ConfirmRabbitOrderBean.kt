/*
 * Holds one package entry of a rabbit order; every field is nullable and defaults to null.
 */
package com.pelsalix.rouge.model

data class ConfirmRabbitOrderBean(
    val nums: Int? = null,
    val package_id: Int? = null,
    val package_name: String? = null,
    var banner_img: String? = null,
    val period: Int? = null,
    val predict_time: String? = null,
    val rabbit: String? = null,
    val title: String? = null,
    val is_original_package: String? = null
)
