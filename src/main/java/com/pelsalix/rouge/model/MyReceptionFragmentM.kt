/*
 * Wraps a nullable list of MyReceptionFragmentBean entries, which stays null rather than empty
 * when not set.
 */
package com.pelsalix.rouge.model

data class MyReceptionFragmentM(
    val list: List<MyReceptionFragmentBean>? = null
)
