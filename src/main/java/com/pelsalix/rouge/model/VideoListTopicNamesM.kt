/*
 * Pairs an optional id and title, both nullable strings that default to null.
 */
package com.pelsalix.rouge.model

data class VideoListTopicNamesM(
    val id: String? = null,
    val title: String? = null
)
