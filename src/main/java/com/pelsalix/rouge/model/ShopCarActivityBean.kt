/*
 * Groups cart goods under one activity, with its name, url and reduction and fullgift rule lists,
 * all nullable.
 */
package com.pelsalix.rouge.model

data class ShopCarActivityBean(
    val goods_info: List<ShopCarNomalBean>?=null,
    val activity_name: String?=null,
    val activity_url: String?=null,
    val reduction: List<ShopCarActivityRuleM>?=null,
    val fullgift: List<ShopCarActivityRuleM>?=null,
    var goodHasOneIsSupportReduction:Boolean?=null
)
