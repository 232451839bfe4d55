/*
 * Holds one nullable path string, which is null when omitted.
 */
package com.pelsalix.rouge.model

data class KnowWineChateauAnnexM(
    val path: String? = null
)
