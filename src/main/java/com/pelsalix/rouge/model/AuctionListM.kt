/*
 * Wraps a list of AuctionListBean entries, which is null when not supplied.
 */
package com.pelsalix.rouge.model

data class AuctionListM(
    val list: List<AuctionListBean>? = null
)
