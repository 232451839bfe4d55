/*
 * Pairs a nullable name with a nullable list of KnowWineEditSmellBean entries.
 */
package com.pelsalix.rouge.model

data class KnowWineEditSmellM(
    val name: String? = null,
    val list: List<KnowWineEditSmellBean>? = null
)
