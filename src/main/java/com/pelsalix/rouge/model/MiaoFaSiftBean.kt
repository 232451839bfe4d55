/*
 * Item with optional id, mid, image and second_name; only isSelect can be reassigned after
 * construction.
 */
package com.pelsalix.rouge.model

data class MiaoFaSiftBean(
    val id: String? = null,
    val mid: String? = null,
    val image: String? = null,
    val second_name: String? = null,
    var isSelect: Boolean = false
)
