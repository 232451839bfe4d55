/*
 * Pairs a company_id with a company name, both nullable and defaulting to null.
 */
package com.pelsalix.rouge.model

data class MapTrackCompanyBean(
    val company_id:String? = null,
    val company:String? = null,
)
