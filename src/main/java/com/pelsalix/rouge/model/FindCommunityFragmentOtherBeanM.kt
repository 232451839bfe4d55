package com.pelsalix.rouge.model

/**
 * 其他数据的列表
 */
data class FindCommunityFragmentOtherBeanM(
    val list: List<FindCommunityFragmentOtherBeanBean>? = null,
    val start_index: String? = null,
    val end_index: String? = null
)
