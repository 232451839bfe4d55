/*
 * Immutable value holder for a tag, an Int type, a message and an Int drawable.
 */
package com.pelsalix.rouge.model

data class RxSmileModel(
    val tag: String,
    val type: Int,
    val msg: String,
    val drawable: Int
)
