/*
 * Holds one grape entry as four nullable strings, all defaulting to null.
 */
package com.pelsalix.rouge.model

data class WineInfoGrapeM(
    val id: String? = null,
    val gname_en: String? = null,
    val gname_cn: String? = null,
    val color_id: String? = null
)
