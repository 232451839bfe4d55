/*
 * Holds one goods entry's title, id, prices and status flags as nullable strings, with image and
 * label string lists.
 */
package com.pelsalix.rouge.model

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class MiaoFaGoodBean(
    val title: String? = null,
    val periods_type: String? = null,
    val id: String? = null,
    val market_price: String? = null,
    val price: String? = null,
    val group_price: String? = null,
    val marketing_attribute: String? = null,
    val onsale_status: String? = null,
    val is_hidden_price: String? = null,
    val product_img: List<String>? = null,
    val label: List<String>? = null,
    val is_gift: String? = null,
    val is_reduction: String? = null
)
