/*
 * Wraps a required, non-null list whose elements are of the generic type T.
 */
package com.pelsalix.rouge.model

data class FromJsonArrayM<T>(
    val list: List<T>,
)
