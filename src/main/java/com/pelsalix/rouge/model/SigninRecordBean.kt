/*
 * Sign-in summary whose days and status are nullable strings, not numbers.
 */
package com.pelsalix.rouge.model

data class SigninRecordBean(
    val days: String? = null,
    val fullvisa_desc: String? = null,
    val signin_desc: String? = null,
    val status: String? = null
) {
}
