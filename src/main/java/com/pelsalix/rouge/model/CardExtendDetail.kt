/*
 * Holds one optional product image value.
 */
package com.pelsalix.rouge.model

data class CardExtendDetail(
    val product_img: String? = null
)
