package com.pelsalix.rouge.model

/**
 * topId can be reassigned after construction. midList may hold null entries.
 */
data class MiaoFaSiftActivityM(
    var topId: String? = null,
    val midList: List<Int?>? = null,
    val isQuick: Boolean = false,
    val entrySource: Int? = null,
    val entryName: String? = null
) {
    /** Without an entry source, a quick-list model counts as source 3 and any other as 1. */
    fun resolvedEntrySource(): Int = entrySource ?: if (isQuick) 3 else 1
}
