/*
 * Holds descriptive facts about a wine region as nullable fields that all default to null, so any
 * subset can be given.
 */
package app.viewmodel

import com.pelsalix.rouge.model.WineInfoGrapeM

/** 产区信息 */
data class WineAreaInfo(
    val summary: String? = null,
    val grape: List<WineInfoGrapeM>? = null,
    val climate: String? = null,
    val soil: String? = null,
    val rain: String? = null,
    val beam: String? = null
) {
    override fun toString(): String =
        "KnowWineAreaM(summary=$summary, grape=$grape, climate=$climate, soil=$soil, rain=$rain, beam=$beam)"
}
