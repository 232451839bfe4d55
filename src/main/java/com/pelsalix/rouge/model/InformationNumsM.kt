/*
 * Holds five counts as mutable nullable strings, so parse and null-check them before any
 * arithmetic.
 */
package com.pelsalix.rouge.model

data class InformationNumsM(
        var system_num: String? = null,
        var user_num: String? = null,
        var logistics_num: String? = null,
        var auction_num: String? = null,
        var wyOtherNum: String? = null
)
