/*
 * Wraps a list of push notices that may be null or missing.
 */
package com.pelsalix.rouge.model

data class PushNoticeM(
    val list: List<PushNoticeBean>? = null
)
