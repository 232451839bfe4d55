/*
 * Six optional string fields; package is written in backticks because it is a Kotlin keyword,
 * which lets the property keep that exact name.
 */
package com.pelsalix.rouge.model

data class MiniPayInfoBean(
    val appId: String? = null,
    val nonceStr: String? = null,
    val `package`: String? = null,
    val paySign: String? = null,
    val signType: String? = null,
    val timeStamp: String? = null
)
