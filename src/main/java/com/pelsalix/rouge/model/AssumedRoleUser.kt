/*
 * Holds Arn and AssumedRoleId as nullable strings defaulting to null.
 */
package com.pelsalix.rouge.model

data class AssumedRoleUser(
    val Arn: String? = null,
    val AssumedRoleId: String? = null
)
