/*
 * Pairs a name with a progress value stored as a nullable String rather than a number.
 */
package com.pelsalix.rouge.model

data class KnowWineTasteDataM(
    val name: String? = null,
    val progress: String? = null
)
