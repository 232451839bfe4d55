/*
 * Wraps a nullable list of history messages, each with replies.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceHistoryM(
    val list: List<AICustomerServiceHistoryBean>? = null
)
