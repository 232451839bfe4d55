/*
 * Carries lonlat and city as non-null strings; both must be given at construction.
 */
package com.pelsalix.rouge.model

data class MiaoFaMerchantsListM(
    val lonlat: String,
    val city: String
)
