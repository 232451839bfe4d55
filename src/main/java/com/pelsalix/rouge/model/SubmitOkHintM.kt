package com.pelsalix.rouge.model

/**
 * desc :提交订单属相
 */
data class SubmitOkHintM(
        val msg: String? = null
)
