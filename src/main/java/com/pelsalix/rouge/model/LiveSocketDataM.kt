/*
 * Wraps one socket message whose data holds a LiveSocketDataBean; timestamp defaults to 0 rather
 * than null.
 */
package com.pelsalix.rouge.model

data class LiveSocketDataM(
    val live_id: String? = null,
    val user_id: String? = null,
    val action: String? = null,
    val timestamp: Long =0,
    val auth: String? = null,
    val data: LiveSocketDataBean? = null,
)
