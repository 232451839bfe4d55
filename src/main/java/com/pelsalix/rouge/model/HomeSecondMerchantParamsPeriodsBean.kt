/*
 * Pairs a shop_id with a period; equality compares both values.
 */
package com.pelsalix.rouge.model

data class HomeSecondMerchantParamsPeriodsBean(
    val shop_id:Int,
    val period:Int
)
