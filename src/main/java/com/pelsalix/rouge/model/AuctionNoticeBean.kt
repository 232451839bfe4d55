/*
 * Holds an auction notice's title, content, ct and createTime strings, each defaulting to null.
 */
package com.pelsalix.rouge.model

data class AuctionNoticeBean(
    val title: String? = null,
    val content: String? = null,
    val ct: String? = null,
    val createTime: String? = null,
)
