/*
 * Title, content and time payload shared by four PushNoticeBean notice fields.
 */
package com.pelsalix.rouge.model

data class PushNoticeData(
    val title: String? = null,
    val content: String? = null,
    val created_at: String? = null,
)
