/*
 * Wraps a list of AuctionCollectBean entries with last_id, both null when absent.
 */
package com.pelsalix.rouge.model

data class AuctionCollectM(
    val last_id: String? = null,
    val list: List<AuctionCollectBean>? = null,
)
