/*
 * Pairs a nullable source platform and source event, both defaulting to null.
 */
package com.pelsalix.rouge.model

data class OrderSourceBean(
    val sourcePlatform: String? = null,
    val sourceEvent: String? = null,
)
