/*
 * Wraps a list of BbsBean entries; it defaults to null, not an empty list.
 */
package com.pelsalix.rouge.model

data class AllSearchPostM(
    val list: List<BbsBean>? = null

)
