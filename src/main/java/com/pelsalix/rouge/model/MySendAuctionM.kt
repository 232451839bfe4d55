package com.pelsalix.rouge.model

/**
 * 卖家-我的拍卖-拍卖中
 */
data class MySendAuctionM(
    val await_deliver:String?=null,
    val list: List<MySendAuctionBean>? = null,
)
