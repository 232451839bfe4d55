package com.pelsalix.rouge.model

/**
 * 搜索列表数据模型
 */
data class SearchKeyListM(
    var list: List<SearchKeyListBean>? = null
)
