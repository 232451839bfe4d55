/*
 * Product label of id, title and type, each nullable and null by default.
 */
package com.pelsalix.rouge.model

data class ProductLabel(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
)
