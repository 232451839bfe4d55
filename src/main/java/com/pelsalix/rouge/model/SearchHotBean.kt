package com.pelsalix.rouge.model

/**
 * Both fields are nullable strings defaulting to null, and is_hot is held as text.
 */
data class SearchHotBean(
    val keyword: String? = null, //热搜词
    val is_hot: String? = null
)
