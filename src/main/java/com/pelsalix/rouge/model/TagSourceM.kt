/*
 * Pairs a source platform and event as two nullable strings.
 */
package com.pelsalix.rouge.model

data class TagSourceM (
        val source_platform: String? = null,
        val source_event: String? = null

)
