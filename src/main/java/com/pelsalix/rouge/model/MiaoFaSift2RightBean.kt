/*
 * Row with an optional title and isAdd flag; only isSelect is var, so it can change after
 * construction.
 */
package com.pelsalix.rouge.model

data class MiaoFaSift2RightBean(
    val title: String? = null,
    var isSelect: Boolean = false,
    val isAdd: Boolean = false
)
