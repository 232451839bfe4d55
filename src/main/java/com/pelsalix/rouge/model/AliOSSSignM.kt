/*
 * Holds a role user, credentials and request id, each nullable and null by default.
 */
package com.pelsalix.rouge.model

data class AliOSSSignM(
    val AssumedRoleUser: AssumedRoleUser? = null,
    val Credentials: Credentials? = null,
    val RequestId: String? = null,
)
