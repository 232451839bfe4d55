package com.pelsalix.rouge.model

/**
 * 热搜数据模型
 */
data class SearchHotM(
    val list: List<SearchHotBean>? = null
)
