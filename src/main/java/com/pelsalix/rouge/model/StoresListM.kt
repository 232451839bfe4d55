package com.pelsalix.rouge.model

/**
 * desc :门店列表
 */
data class StoresListM(
    val list: List<StoresListBean>? = null
)
