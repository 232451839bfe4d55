/*
 * One delivery option's fee, name, type, selection flag and predicted time, all held as nullable
 * text.
 */
package com.pelsalix.rouge.model

data class CalculateOrderMoneyExpressInfoM(
    val express_fee:String? = null,
    val express_name:String? = null,
    val express_type:String? = null,
    val is_selected:String? = null,
    val predict_time:String? = null
)
