package com.pelsalix.rouge.model

/**
 * Fields are var so a filter can be changed in place; each stays null until set.
 */
data class ReceiptSiftM(
        var stime : String? = null,//开始时间
        var etime : String? = null,//结束时间
        var smoney : String? = null,//开始金额
        var emoney : String? = null,//结束金额
        var order_type : String? = null//订单类型
)
