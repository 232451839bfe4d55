/*
 * Pairs a list of reply items with one message id, both nullable.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceM(
    val result: List<AICustomerServiceBean>? = null,
    val message_id: String? = null
)
