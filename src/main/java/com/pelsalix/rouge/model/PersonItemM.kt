/*
 * Wraps a nullable PersonItemBean list; null and empty stay distinct.
 */
package com.pelsalix.rouge.model

data class PersonItemM(
    val list: List<PersonItemBean>? = null
)
