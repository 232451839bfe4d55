package com.pelsalix.rouge.model

/**
 * 微信返回的数据bean
 */
data class WechatM(
    val access_token: String? = null,
    val openid: String? = null,
    val unionid: String? = null
)
