package com.pelsalix.rouge.model

// content内容中的tag数据
data class AICustomerServiceTag(

    // tag类型
    val type: String? = null,
    // 展示的文本内容
    val title: String? = null,
    // 文本颜色
    val color: String? = null,
    // 是否展示下划线
    val underline: String? = null,
    // 是否字体加粗
    val bold: String? = null,
    // 跳转链接对象
    val intent: CommonIntentParamM? = null
)
