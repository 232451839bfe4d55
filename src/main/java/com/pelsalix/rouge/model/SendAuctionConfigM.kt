/*
 * Holds nullable auction settings: reminder, earliest time, two service-charge models, cycle list,
 * and margin and price ratios as strings.
 */
package com.pelsalix.rouge.model

data class SendAuctionConfigM(
    val reminder:String? = null, //寄售商注意事项
    val earliest_auction_time:String? = null, //最早拍卖时分天时间
    val default_service_charge:SendAuctionServiceChargeM? = null,
    val active_service_charge:SendAuctionServiceChargeM? = null,
    val cycles:List<SendAuctionCyclesBean>? = null, //拍卖周期设置
    val margin_ratio:String? = null, //保证金比例
    val price_ratio:String? = null //卖家服务费比例
)
