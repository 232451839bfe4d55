package com.pelsalix.rouge.model

/**
 * 酒庄
 */
data class WineInfoChateauM (
    val winery_name_cn: String? = null,
    val winery_name_en: String? = null,
    val id: String? = null
)
