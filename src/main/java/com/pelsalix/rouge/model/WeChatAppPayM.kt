/*
 * Holds seven optional strings named like WeChat app pay fields; package is backquoted because it
 * is a Kotlin keyword.
 */
package com.pelsalix.rouge.model

data class WeChatAppPayM(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    val timestamp: String? = null,
    val noncestr: String? = null,
    val `package`: String? = null,
    val sign: String? = null
)
