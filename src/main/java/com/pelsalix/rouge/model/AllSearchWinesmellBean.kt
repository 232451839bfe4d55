/*
 * Entry of nullable string fields; isSelect alone is mutable and starts false.
 */
package com.pelsalix.rouge.model

data class AllSearchWinesmellBean(
    val abst: String? = null,
    val commentnums: String? = null,
    val id: String? = null,
    val img: String? = null,
    val title: String? = null,
    val viewnums: String? = null,
    var isSelect: Boolean = false
)
