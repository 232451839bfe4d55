/*
 * Wraps a single nullable openid string, null by default, with value-based equality.
 */
package com.pelsalix.rouge.model

data class OpenIdM(
    val openid: String? = null
)
