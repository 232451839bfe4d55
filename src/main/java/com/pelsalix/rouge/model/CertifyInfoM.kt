/*
 * Holds certification fields, all nullable and null by default; only status is reassignable.
 */
package com.pelsalix.rouge.model

data class CertifyInfoM(
    var status: String? = null,
    val remarks: String? = null,
    val real_name: String? = null,
    val id_card: String? = null,
    val info: String? = null,
    val quali_img: String? = null,
    val idcard_img: String? = null
    )
