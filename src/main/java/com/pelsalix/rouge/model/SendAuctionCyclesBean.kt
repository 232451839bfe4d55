package com.pelsalix.rouge.model

/**
 * 描述 : 拍卖周期设置
 */
data class SendAuctionCyclesBean(
    val name:String? = null,
    val count:String? = null,
    val unit:String? = null
)
