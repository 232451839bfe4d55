/*
 * Pairs a day string with its nullable list of time ranges.
 */
package com.pelsalix.rouge.model

data class PickUpDateRangeBean(
    val day: String? = null,
    val timeList: List<PickUpDateRangeTimeListBean>? = null
)
