/*
 * Whole cart: count, activity groups, invalid, nomal and local goods lists and full_discount
 * entries, each nullable.
 */
package com.pelsalix.rouge.model

data class ShopCarBean(
    val count: String?=null,
    val activity: List<ShopCarActivityBean>?=null,
    val invalid: List<ShopCarNomalBean>?=null,
    val nomal: List<ShopCarNomalBean>?=null,
    val local: List<ShopCarNomalBean>?=null,
    val full_discount:List<CalculateGoodsMoneyFullgiftM>?=null
)
