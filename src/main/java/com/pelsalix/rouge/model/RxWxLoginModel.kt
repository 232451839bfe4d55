/*
 * Wraps a single nullable code string in a value-compared, immutable data object.
 */
package com.pelsalix.rouge.model

data class RxWxLoginModel(
    val code: String?
)
