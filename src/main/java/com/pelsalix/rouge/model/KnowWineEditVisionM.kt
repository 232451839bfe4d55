/*
 * Pairs a list of KnowWineEditVisionBean items with a name; either may be null.
 */
package com.pelsalix.rouge.model

data class KnowWineEditVisionM(
    val list: List<KnowWineEditVisionBean>? = null,
    val name: String? = null
)
