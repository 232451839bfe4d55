/*
 * Groups string fields such as image, summary, color_id and smell_name with nested
 * KnowWineTasteDataM, KnowWineCountryRegionsM and WineInfoGrapeM lists; every property defaults to
 * null.
 */
package com.pelsalix.rouge.model

data class KnowWineGrapeM(
    val image: String? = null,
    val bnname: String? = null,
    val summary: String? = null,
    val cardle: String? = null,
    val color_id: String? = null,
    val flag: String? = null,
    val smell_name: String? = null,
    val food_name: String? = null,
    val taste_data: List<KnowWineTasteDataM>? = null,
    val regions_typical: List<KnowWineCountryRegionsM>? = null,
    val blended: List<WineInfoGrapeM>? = null

)
