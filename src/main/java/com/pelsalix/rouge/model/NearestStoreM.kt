/*
 * Holds one store's name, opening times, business status, address and distance, each a nullable
 * string defaulting to null.
 */
package com.pelsalix.rouge.model

data class NearestStoreM(
        val id: String? = null,
        val store_name: String? = null,
        val start_time: String? = null,
        val in_business: String? = null,
        val end_time: String? = null,
        val address: String? = null,
        val distance: String? = null,
)
