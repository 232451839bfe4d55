/*
 * Wraps one nullable pay_info string, null when absent.
 */
package com.pelsalix.rouge.model

data class AppPayM(
    val pay_info: String? = null
)
