/*
 * Two optional string fields; building an instance without arguments leaves both null.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherGoodBean(
    val period: String? = null,
    val purchased: String? = null
)
