/*
 * Holds a wine area's optional details; every property is nullable and defaults to null, so any
 * subset can be set.
 */
package com.pelsalix.rouge.vm

import com.pelsalix.rouge.model.WineInfoGrapeM

data class KnowWineAreaM(
        val summary: String? = null,
        val grape: List<WineInfoGrapeM>? = null,
        val climate: String? = null,
        val soil: String? = null,
        val rain: String? = null,
        val beam: String? = null)
