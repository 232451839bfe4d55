/*
 * Bundles an optional BbsBean list with a total_diggnums string, both null by default.
 */
package com.pelsalix.rouge.model

data class UserHomePostFragmentM(
    val list: List<BbsBean>? = null,
    val total_diggnums: String? = null,
)
