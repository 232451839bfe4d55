/*
 * Only isSelect is mutable and starts false; title and content default to null.
 */
package com.pelsalix.rouge.model

data class KnowWineCountryHistoryM(
    var isSelect: Boolean = false,
    val title: String? = null,
    val content: String? = null
)
