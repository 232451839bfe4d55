/*
 * Wraps a nullable list of KnowWineEditGrapeBean entries, defaulting to null.
 */
package com.pelsalix.rouge.model

data class KnowWineEditGrapeM(val list: List<KnowWineEditGrapeBean>? = null)
