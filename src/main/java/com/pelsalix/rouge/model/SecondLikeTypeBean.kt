/*
 * Describes one selectable label whose wyIsSelect flag starts false.
 */
package com.pelsalix.rouge.model

data class SecondLikeTypeBean(
    val id: String? = null,
    val user_portrait_id: String? = null,
    val name: String? = null,
    var wyIsSelect: Boolean = false
)
