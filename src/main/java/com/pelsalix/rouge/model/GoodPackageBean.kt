/*
 * Every field except isSelect is a nullable string that defaults to null.
 */
package com.pelsalix.rouge.model

/**
 * Only is_hidden and isSelect can be reassigned after creation, and isSelect starts as false.
 */
data class GoodPackageBean(
    val id: String? = null,
    val period_id: String? = null,
    val package_name: String? = null,
    val price: String? = null,
    val market_price: String? = null,
    var is_hidden: String? = null,
    val inventory: String? = null,
    var isSelect: Boolean = false,
)
