/*
 * Holds two required integers, id and source, compared by value.
 */
package com.pelsalix.rouge.model

data class FindCommunityFragmentOtherSendM(
    val id:Int,
    val source:Int
)
