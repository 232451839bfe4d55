/*
 * Holds a longitude and latitude pair as nullable strings, longitude first.
 */
package com.pelsalix.rouge.model

data class ToGpsM (
    val longitude: String? = null,
    val latitude: String? = null

)
