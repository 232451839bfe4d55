/*
 * Pairs an optional type string with an optional data string, both defaulting to null.
 */
package com.pelsalix.rouge.model

data class WebViewJSBackM(
    val type: String? = null,
    val data: String? = null
)
