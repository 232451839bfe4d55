/*
 * Value-compared record of an optional key, name and nullable-string list, with nullData
 * defaulting to false.
 */
package com.pelsalix.rouge.model

data class MiaoFaSift2Bean(
    val key: String? = null,
    val list: List<String?>? = null,
    val name: String? = null,
    val nullData: Boolean = false
)
