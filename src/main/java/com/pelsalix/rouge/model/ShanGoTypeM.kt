package com.pelsalix.rouge.model

/**
 * The flash-sale categories shown as tabs of the ShanGo page.
 */
data class ShanGoTypeM(
    val list: List<ShanGoTypeBean>? = null
)
