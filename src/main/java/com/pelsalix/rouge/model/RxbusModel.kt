/*
 * Wraps one non-null string, so data class equality compares just that string.
 */
package com.pelsalix.rouge.model

data class RxbusModel(
    val string: String
)
