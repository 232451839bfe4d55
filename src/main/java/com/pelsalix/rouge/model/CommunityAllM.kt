/*
 * Wraps a list of CommunityAllBean posts that defaults to null rather than to an empty list.
 */
package com.pelsalix.rouge.model

data class CommunityAllM(
    val list: List<CommunityAllBean>? = null,
)
