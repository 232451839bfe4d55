/*
 * Describes one listed card with its price range and extend details.
 */
package com.pelsalix.rouge.model

data class CardListBean(
    val id: String? = null,
    val card_name: String? = null,
    val min_price: Double? = null,
    val max_price: Double? = null,
    val card_extend_detail: List<CardExtendDetail>? = null
)
