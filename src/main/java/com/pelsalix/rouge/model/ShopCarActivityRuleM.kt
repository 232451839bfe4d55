/*
 * One activity rule; every field is a nullable String defaulting to null.
 */
package com.pelsalix.rouge.model

data class ShopCarActivityRuleM(
    val fill:String? = null,
    val decrease:String? = null,
    val stacking_numb: String? = null,
    val goods_name: String? = null,
)
