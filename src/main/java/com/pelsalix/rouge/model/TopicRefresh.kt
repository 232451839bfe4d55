/*
 * Wraps a nullable mutable TopicBean list, where null differs from empty.
 */
package com.pelsalix.rouge.model

data class TopicRefresh(
    val list: MutableList<TopicBean>? = null
)
