/*
 * Carries a required Int parent click position with an optional pid and nickname.
 */
package com.pelsalix.rouge.model

data class VideoListCommentReplyM(
    val parentClickPosition: Int,
    val pid: String? = null,
    val nickname: String? = null
)
