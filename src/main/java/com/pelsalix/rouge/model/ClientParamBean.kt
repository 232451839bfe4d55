/*
 * Pairs a nullable android_key with android_val; both default to null when omitted.
 */
package com.pelsalix.rouge.model

data class ClientParamBean(
    val android_key: String? = null,
    val android_val: String? = null
)
