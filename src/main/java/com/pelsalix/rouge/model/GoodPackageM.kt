/*
 * Groups GoodPackageBean entries under an id, and both fields default to null.
 */
package com.pelsalix.rouge.model

data class GoodPackageM(
    val id: String? = null,
    val packageList: List<GoodPackageBean>? = null,
)
