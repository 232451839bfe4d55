/*
 * Holds a logistics title and a nullable list of TraceM entries.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceLogistics(
    // 物流标题
    val title: String? = null,
    // 物流信息
    val list: List<TraceM>? = null
)
