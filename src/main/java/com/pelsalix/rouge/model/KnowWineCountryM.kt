/*
 * Groups one country record: nullable text values plus four nullable lists of other model types,
 * with no logic of its own.
 */
package com.pelsalix.rouge.model

/**
 * All properties default to null, so readers must null-check each value and list before use.
 */
data class KnowWineCountryM(
        val summary: String? = null,
        val flag: String? = null,
        val country_name_cn: String? = null,
        val country_name_en: String? = null,
        val area: String? = null,
        val export: String? = null,
        val import: String? = null,
        val capacity: String? = null,
        val consumption: String? = null,
        val cpitacon: String? = null,
        val history: MutableList<KnowWineCountryHistoryM>? = null,
        val regions: MutableList<KnowWineCountryRegionsM>? = null,
        val grape: MutableList<WineInfoGrapeM>? = null,
        val winec: MutableList<KnowWineCountryWinecM>? = null
)
