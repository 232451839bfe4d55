/*
 * Holds latitude then longitude as strings, so positional arguments follow that order.
 */
package com.pelsalix.rouge.model

data class TolonglatM(
        val latitude: String? = null,
        val longitude: String? = null

)
