package com.pelsalix.rouge.model

/**
 * Carries a single nullable status string whose default is null.
 */
data class AccountCancellationSureActivityM(
    val status: String? = null
)
