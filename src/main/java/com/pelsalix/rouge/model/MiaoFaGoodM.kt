/*
 * Wraps an optional list of MiaoFaGoodBean entries, null by default.
 */
package com.pelsalix.rouge.model

data class MiaoFaGoodM(
    val list: List<MiaoFaGoodBean>? = null
)
