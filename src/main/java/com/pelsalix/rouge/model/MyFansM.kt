/*
 * Wraps a nullable list of UserHomeActivityM entries, which stays null when absent.
 */
package com.pelsalix.rouge.model

data class MyFansM(
    val list: List<UserHomeActivityM>? = null
)
