/*
 * Carries seven non-null strings for category, country, content, place, grape, strength and years.
 */
package com.pelsalix.rouge.model

data class SendAuctionCategoryArrM(
    val category_name: String,
    val country: String,
    val net_content: String,
    val place: String,
    val grape_variety: String,
    val alcoholic_strength: String,
    val years: String
)
