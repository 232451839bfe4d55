package com.pelsalix.rouge.model

// 历史记录消息类
data class AICustomerServiceHistoryBean(

    // 消息Id
    var message_id: String? = null,
    // 是否蒙版
    var is_mask: Boolean? = null,
    // 用户文本
    var quick_text: String? = null,
    // 客服回复内容
    var response: List<AICustomerServiceBean>? = null
)
