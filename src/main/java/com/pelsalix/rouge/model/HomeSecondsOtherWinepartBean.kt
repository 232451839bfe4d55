/*
 * Pairs an id with a count held as a string, both null by default.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherWinepartBean(
        val id: String? = null,
        val num: String? = null
)
