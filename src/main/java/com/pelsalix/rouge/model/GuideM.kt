/*
 * Immutable value holding an rid number, a title and text content.
 */
package com.pelsalix.rouge.model

data class GuideM(
    val rid: Int,
    val title: String,
    val content: String,
)
