/*
 * Groups four optional string fields; is_attention and is_like are strings rather than booleans.
 */
package com.pelsalix.rouge.model

data class VideoListDynamicBean(
    val id: String? = null,
    val is_attention: String? = null,
    val is_like: String? = null,
    val uid: String? = null
)
