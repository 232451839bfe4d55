/*
 * Holds an optional color and an isWhite flag kept as a string, not a boolean.
 */
package com.pelsalix.rouge.model

data class WebViewJSChangeStatusM(
    val color: String? = null,
    val isWhite: String? = null
)
