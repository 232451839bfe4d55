/*
 * One group with id, name and an optional list of goods.
 */
package com.pelsalix.rouge.model

data class MiaoFaSiftV2Item(
    val id: String? = null,
    val name: String? = null,
    val goods: List<CardExtendDetailM>? = null
)
