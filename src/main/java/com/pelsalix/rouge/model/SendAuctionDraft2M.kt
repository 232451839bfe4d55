/*
 * Stores pricing and timing draft values as nullable strings that default to null, so a
 * no-argument instance is valid and callers must parse any numbers.
 */
package com.pelsalix.rouge.model

data class SendAuctionDraft2M(
    var quote: String? = null,
    var price: String? = null,
    var is_reserve_price: String? = null,
    var reserve_price: String? = null,
    var cycleName:String? = null,
    var cycleCount:String? = null,
    var cycleUnit:String? = null,
    var sell_time: String? = null,
    var closing_auction_time: String? = null,

    var service_charge_id:String? = null, //服务费ID

    var markup: String? = null,
)
