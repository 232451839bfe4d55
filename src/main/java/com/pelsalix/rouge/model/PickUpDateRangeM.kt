/*
 * Nullable list of days, each holding its own time ranges.
 */
package com.pelsalix.rouge.model

data class PickUpDateRangeM(
    val list: List<PickUpDateRangeBean>? = null
)
