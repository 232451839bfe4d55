package com.pelsalix.rouge.model

/**
 * topId can be reassigned after construction. midList may hold null entries.
 */
data class MiaoFaSiftActivityM(
    var topId: String? = null,
    val midList: List<Int?>? = null
)
