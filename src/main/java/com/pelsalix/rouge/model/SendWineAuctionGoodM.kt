/*
 * Wraps the wine goods list, which defaults to null when omitted.
 */
package com.pelsalix.rouge.model

data class SendWineAuctionGoodM (
    val list:List<SendWineAuctionGoodBean>?=null
)
