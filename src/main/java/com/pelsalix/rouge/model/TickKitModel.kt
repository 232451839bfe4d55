/*
 * Carries ticket, randstr and status strings, each null when absent.
 */
package com.pelsalix.rouge.model

data class TickKitModel(
        val ticket: String? = null,
        val randstr: String? = null,
        val status: String? = null

)
