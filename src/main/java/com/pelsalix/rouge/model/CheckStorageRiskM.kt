/*
 * Holds a storage-risk check response: whether to show a popup, its title, message and button
 * texts, and any unsupported periods.
 */
package com.pelsalix.rouge.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
data class CheckStorageRiskM(
    val need_popup: Boolean?, // false: 不拦截加购
    val risk_message: String?, // 用户加购拦截的消息体
    val title: String?, // 拦截弹窗标题
    val confirm_text: String?, // 首选选中套餐
    val cancel_text: String?, // 用户忽略提醒后选中套餐
    val unsupported_periods: List<UnsupportedPeriod>?
)
