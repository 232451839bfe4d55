/*
 * Holds reply content and a mutable list of tags for links in it.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceText(
    // 回复内容
    val content: String? = null,
    // content内部跳转列表
    var link_list: List<AICustomerServiceTag>? = null
)
