/*
 * Pairs a fixed integer type with a selection flag that starts false and can change in place.
 */
package com.pelsalix.rouge.model

data class SendOtherAuctionSiftM(
    val type: Int,
    var wyIsSelect: Boolean = false
)
