/*
 * Sign-in entry whose days, rabbit and description fields are all nullable strings.
 */
package com.pelsalix.rouge.model

data class SignInBean(
    val days: String? = null,
    val rabbit: String? = null,
    val signin_desc: String? = null
) {
}
