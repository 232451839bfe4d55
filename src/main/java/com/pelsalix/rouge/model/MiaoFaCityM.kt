/*
 * Wraps an optional list of MiaoFaCityBean entries, null by default.
 */
package com.pelsalix.rouge.model

data class MiaoFaCityM(
    val list: List<MiaoFaCityBean>? = null
)
