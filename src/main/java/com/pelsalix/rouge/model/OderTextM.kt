/*
 * Holds five nullable string fields, each defaulting to null, compared by value.
 */
package com.pelsalix.rouge.model

data class OderTextM(
    val content: String? = null,
    val id: String? = null,
    val sort: String? = null,
    val status: String? = null,
    val type: String? = null
)
