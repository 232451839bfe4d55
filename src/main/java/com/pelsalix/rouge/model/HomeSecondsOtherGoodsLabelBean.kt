/*
 * Three optional label lists; only left_top_label is var, so it alone can be reassigned after
 * construction.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherGoodsLabelBean(
    val product_label: List<SecondGoodsLibelsBean>? = null,
    val top_label: List<SecondGoodsLibelsBean>? = null,
    var left_top_label: List<SecondGoodsLibelsBean>? = null,
)
