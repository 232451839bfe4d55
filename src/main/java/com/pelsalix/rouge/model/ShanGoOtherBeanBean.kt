/*
 * Pairs an optional id with an optional type, both text and null by default.
 */
package com.pelsalix.rouge.model

data class ShanGoOtherBeanBean(
    val id:String? =null,
    val type:String? =null
)
