/*
 * Holds a quota number, kept as a nullable string rather than a number.
 */
package com.pelsalix.rouge.model

data class QuotaRuleM(
    val quota_number: String? = null
)
