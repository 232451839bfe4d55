/*
 * Holds optional max and uploadDir strings; max stays text rather than a number.
 */
package com.pelsalix.rouge.model

data class WebViewJSChooseFileM(
    val max: String? = null,
    val uploadDir: String? = null
)
