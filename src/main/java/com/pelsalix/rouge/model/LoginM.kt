/*
 * Carries token, uid and bind_phone as nullable strings, each defaulting to null.
 */
package com.pelsalix.rouge.model

data class LoginM(
        val token: String? = null,
        val uid: String? = null,
        val bind_phone: String? = null

)
