package com.pelsalix.rouge.model

/**
 * 搜索结果反馈
 */
data class SearchFeedbackM(
    val is_pop_up: Boolean? = false
)
