/*
 * Payload for a rejection notice, adding a refused id and type fields to title, content and time.
 */
package com.pelsalix.rouge.model

data class PushRejectData(
    val title: String? = null,
    val content: String? = null,
    val created_at: String? = null,
    val refuse_pid: String? = null,
    val type: String? = null,
    val type_title: String? = null,
)
