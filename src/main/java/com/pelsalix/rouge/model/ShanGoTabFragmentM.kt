package com.pelsalix.rouge.model

/**
 * One page of goods of a ShanGo tab.
 */
data class ShanGoTabFragmentM(
    val list: List<ShanGoTabFragmentBean?>? = null
)
