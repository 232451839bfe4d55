/*
 * Data holder for one item's title, brief, image, prices and sale status, every field a nullable
 * string defaulting to null.
 */
package com.pelsalix.rouge.model

/**
 * Flags such as is_hidden_price are strings, not booleans.
 */
data class CardExtendDetailM(
    val id: String? = null,
    val periods_type: String? = null,
    val title: String? = null,
    val brief: String? = null,
    val product_img: String? = null,
    val price: String? = null,
    val group_price: String? = null,
    val marketing_attribute: String? = null,
    val onsale_status: String? = null,
    val market_price: String? = null,
    val is_hidden_price: String? = null,
)
