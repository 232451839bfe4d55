package com.pelsalix.rouge.model

/**
 * @param label 按钮名字
 * @param key 按钮类型
 */
data class OrderButtonItemBean(
    val key: String?,
    val label: String?,
)
