package com.pelsalix.rouge.model

/**
 * 秘钥
 */
data class Credentials(
        val AccessKeyId: String? = null,
        val AccessKeySecret: String? = null,
        val Expiration: String? = null,
        val SecurityToken: String? = null
)
