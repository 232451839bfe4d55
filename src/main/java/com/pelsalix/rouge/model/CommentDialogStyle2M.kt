/*
 * Pairs nullable name and vote with no defaults, so constructors must pass both.
 */
package com.pelsalix.rouge.model

data class CommentDialogStyle2M(
    val name: String?,
    val vote: String?
)
