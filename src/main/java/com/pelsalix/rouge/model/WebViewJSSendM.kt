package com.pelsalix.rouge.model

/**
 * h5-->app: js使用app的方法
 */
data class WebViewJSSendM(
    val type: Int,
    val data: String? = null
)
