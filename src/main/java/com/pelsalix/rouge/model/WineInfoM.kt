/*
 * Holds one wine record in a data class whose properties are all nullable and default to null, so
 * an instance can be built from any subset of them, or from none.
 */
package com.pelsalix.rouge.model

/**
 * minprice, maxprice and wyear are strings, so callers must parse them before comparing
 * numerically; grape, scores and taste_data hold the nested model types and may be null rather
 * than empty.
 */
data class WineInfoM(
    val id: String? = null,
    val wename: String? = null,
    val colormid_name: String? = null,
    val supplementary_wine_user: String? = null,
    val minprice: String? = null,
    val maxprice: String? = null,
    val wyear: String? = null,
    val notice: String? = null,
    val master_image: String? = null,
    val grape:List<WineInfoGrapeM>?=null,
    val country_obj: WineInfoCountryM? = null,
    val regions_obj: WineInfoRegionsM? = null,
    val chateau_obj: WineInfoChateauM? = null,
    val breway: String? = null,
    val gid: String? = null,
    val tasteid: String? = null,
    val smellid: String? = null,
    val colorid: String? = null,
    val color_image: String? = null,
    val color_name: String? = null,
    val foodid: String? = null,
    val smell_name: String? = null,
    val readyd_rink: String? = null,
    val food_name: String? = null,
    val temper: String? = null,
    val tasting: String? = null,
    val scores: List<KnowWineEditPostScoresM>? = null,
    val taste_data: List<WineInfoTasteM>? = null
)
