/*
 * Holds city, district and coordinates as strings, stamped in milliseconds at construction unless
 * a time is passed.
 */
package com.pelsalix.rouge.model

data class LocationM(
    val city: String?,
    val district: String?,
    val longitude: String?,
    val latitude: String?,
    val currentTimeMillis: String? = System.currentTimeMillis().toString()

)
