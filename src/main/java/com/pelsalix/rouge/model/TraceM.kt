/*
 * Three nullable text fields, each defaulting to null and independently omittable.
 */
package com.pelsalix.rouge.model

data class TraceM(
    val context: String? = null,
    val ftime: String? = null,
    val time: String? = null
)
