package com.pelsalix.rouge.model

// 图片消息类
data class AICustomerServiceImg(

    // 标题
    val title: String? = null,
    // 说明
    val hint: String? = null,
    // 图片地址list
    val url: List<String>? = null
)
