/*
 * Pairs an id with a view count kept as text, both null by default.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherNewsBean(
        val id:String?=null,
        val viewnums:String?=null
)
