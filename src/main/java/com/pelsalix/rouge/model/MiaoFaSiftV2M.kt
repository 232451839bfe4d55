/*
 * Wraps a list of groups with a title and a string total, each null by default.
 */
package com.pelsalix.rouge.model

data class MiaoFaSiftV2M(
    val list: List<MiaoFaSiftV2Item>? = null,
    val title: String? = null,
    val total: String? = null
)
