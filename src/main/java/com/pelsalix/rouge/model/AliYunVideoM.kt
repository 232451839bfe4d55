/*
 * Wraps one required, non-null string that has no default value.
 */
package com.pelsalix.rouge.model

data class AliYunVideoM(
    val a: String
)
