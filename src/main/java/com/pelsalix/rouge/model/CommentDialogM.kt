/*
 * Holds one nullable string property, s, which defaults to null when omitted.
 */
package com.pelsalix.rouge.model

data class CommentDialogM(
    val s: String? = null
)
