/*
 * Wraps a nullable list of AllSearchWinesmellBean; a missing list stays null, not empty.
 */
package com.pelsalix.rouge.model

data class AllSearchWinesmellM(
    val list: List<AllSearchWinesmellBean>? = null
)
