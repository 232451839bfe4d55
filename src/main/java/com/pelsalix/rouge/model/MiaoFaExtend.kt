/*
 * Pairs an optional start_index and end_index, both nullable Ints defaulting to null.
 */
package com.pelsalix.rouge.model

data class MiaoFaExtend(
    val start_index: Int? = null,
    val end_index: Int? = null
)
