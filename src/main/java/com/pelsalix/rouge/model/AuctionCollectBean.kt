package com.pelsalix.rouge.model

/**
 * 收藏
 */
data class AuctionCollectBean(
    val time: String? = null,
    val list: List<AuctionCollectItemBean>? = null
)
