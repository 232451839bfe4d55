package com.pelsalix.rouge.model

/**
 * desc :保存启动页广告数据
 */
data class StartAdSaveM(
    val list: List<StartAdSaveBean>? = null
)
