/*
 * Holds a goods-money calculation result: total, money-off value and full-discount entries.
 */
package com.pelsalix.rouge.model

data class CalculateGoodsMoneyItemsInfoM(
    val total_money:String? = null,
    val money_off_value:String? = null,
    val full_discount:List<CalculateGoodsMoneyFullgiftM>? = null
)
