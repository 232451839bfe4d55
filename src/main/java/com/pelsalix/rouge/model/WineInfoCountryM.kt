package com.pelsalix.rouge.model

/**
 * 国家
 */
data class WineInfoCountryM (
    val country_name_cn: String? = null,
    val country_name_en: String? = null,
    val id: String? = null,
    val flag: String? = null
)
