/*
 * Carries optional goods, id and name values for one filter entry.
 */
package com.pelsalix.rouge.model

data class CardFilter(
    val goods_id: String? = null,
    val id: String? = null,
    val name: String? = null
)
