/*
 * Wraps one optional list of HomeSecondsBean, which is null rather than empty when absent.
 */
package com.pelsalix.rouge.model

data class HomeSecondsM(
    val list: List<HomeSecondsBean>? = null
)
