/*
 * Holds three optional strings, each defaulting to null, so callers may omit any.
 */
package com.pelsalix.rouge.model

data class SendAuctionServiceChargeM(
    val name: String? = null,
    val ratio: String? = null,
    val id: String? = null
)
