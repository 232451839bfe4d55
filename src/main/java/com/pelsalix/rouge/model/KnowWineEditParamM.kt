/*
 * Wraps one optional asc value, which is null when omitted.
 */
package com.pelsalix.rouge.model

data class KnowWineEditParamM(
    val asc: KnowWineEditAscM? = null
)
