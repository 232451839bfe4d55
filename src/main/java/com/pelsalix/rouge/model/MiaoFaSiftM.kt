/*
 * Wraps an optional list whose entries may also be null; the no-argument constructor leaves it
 * null.
 */
package com.pelsalix.rouge.model

data class MiaoFaSiftM(
    val list: List<MiaoFaSiftBean?>? = null
)
