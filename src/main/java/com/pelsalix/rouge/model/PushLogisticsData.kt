/*
 * Carries a logistics entry's title, content, cover, time, logistic code and express type as
 * nullable strings.
 */
package com.pelsalix.rouge.model

data class PushLogisticsData(
        val title: String? = null,
        val content: String? = null,
        val cover: String? = null,
        val created_at: String? = null,
        val logisticCode: String? = null,
        val expressType: String? = null
)
