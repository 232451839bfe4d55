/*
 * Wraps a list of reception entries; it defaults to null, not an empty list.
 */
package com.pelsalix.rouge.model

data class AllSearchReceptionM(
    val list: List<AllSearchReceptionBean>? = null

)
