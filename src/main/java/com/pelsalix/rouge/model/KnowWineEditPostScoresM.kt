/*
 * Pairs a danx value with its score; both are nullable mutable strings.
 */
package com.pelsalix.rouge.model

data class KnowWineEditPostScoresM(
    var danx: String?,
    var score: String?
)
