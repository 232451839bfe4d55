/*
 * Wraps a single nullable boolean result, which is null by default.
 */
package com.pelsalix.rouge.model

data class AICustomerServiceCheckM(
    val result: Boolean? = null
)
