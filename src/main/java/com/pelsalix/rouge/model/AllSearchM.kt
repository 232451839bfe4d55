/*
 * Carries a single nullable string field s, which defaults to null.
 */
package com.pelsalix.rouge.model

data class AllSearchM(
    val s: String? = null

)
