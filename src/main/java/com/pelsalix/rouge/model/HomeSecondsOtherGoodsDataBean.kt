/*
 * Puts an optional label object beside two optional strings, all defaulting to null.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherGoodsDataBean(
    val period: String? = null,
    val price: String? = null,
    val label: HomeSecondsOtherGoodsLabelBean? = null,
)
