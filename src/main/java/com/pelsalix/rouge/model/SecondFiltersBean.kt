package com.pelsalix.rouge.model

/**
 * 筛选 model
 */

data class SecondFiltersBean(
    val title: String? = null,
    val identifier: String? = null,
    var wyIsSelect: Boolean = false
)
