/*
 * Pairs two optional strings, id and viewnums, both null unless supplied.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherAuctionBean(
    val id: String? = null,
    val viewnums: String? = null,
)
