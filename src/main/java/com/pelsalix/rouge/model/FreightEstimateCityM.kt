/*
 * Carries from_addr_list, an optional list of strings that defaults to null.
 */
package com.pelsalix.rouge.model

data class FreightEstimateCityM(
    val from_addr_list: List<String>? = null,
)
