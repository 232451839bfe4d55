/*
 * Wraps a nullable list of orders whose entries may also be null.
 */
package com.pelsalix.rouge.model

data class MyOrderFragmentM(
    val list: List<MyOrderFragmentBean?>? = null,
)
