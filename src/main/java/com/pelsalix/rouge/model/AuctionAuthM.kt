/*
 * Wraps one nullable status string, kept as text, not an enum.
 */
package com.pelsalix.rouge.model

data class AuctionAuthM(
    val status: String? = null
)
