/*
 * Holds an id and a type as nullable strings, both null by default.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherMerchantBean(
        val id:String?=null,
        val type:String?=null
)
