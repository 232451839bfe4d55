package com.pelsalix.rouge.model

import androidx.annotation.Keep

/**
 * 不支持的期别信息
 */
@Keep
data class UnsupportedPeriod(
    val period: Int?,
    val title: String?
)
