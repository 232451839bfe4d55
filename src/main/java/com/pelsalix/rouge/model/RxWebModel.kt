/*
 * Immutable pair of an Int type and optional string data, defaulting to null.
 */
package com.pelsalix.rouge.model

data class RxWebModel(
    val type: Int,
    val data:String? = null
)
