/*
 * Combines text fields with three nullable lists, of history entries, winec entries and
 * path-bearing annex entries; every property defaults to null, so null-check the lists before
 * iterating.
 */
package com.pelsalix.rouge.model

data class KnowWineChateauM(
    val id: String? = null,
    val summary: String? = null,
    val owner: String? = null,
    val area: String? = null,
    val tree_age: String? = null,
    val grape_name: String? = null,
    val addr: String? = null,
    val telephone: String? = null,
    val web_url: String? = null,
    val history: List<KnowWineCountryHistoryM>? = null,
    val winec: List<KnowWineCountryWinecM>? = null,
    val annex: List<KnowWineChateauAnnexM>? = null
)
