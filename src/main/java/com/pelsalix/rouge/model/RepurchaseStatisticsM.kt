/*
 * Pairs two nullable String identifiers, id and rid, both defaulting to null.
 */
package com.pelsalix.rouge.model

data class RepurchaseStatisticsM(
        val id: String? = null,
        val rid: String? = null
)
