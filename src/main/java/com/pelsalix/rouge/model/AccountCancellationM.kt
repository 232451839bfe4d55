package com.pelsalix.rouge.model

/**
 * 注销账户
 */
data class AccountCancellationM(
    // 临时token
    val access_token: String? = null,
    // 时间戳
    val timestamp: String? = null
)
