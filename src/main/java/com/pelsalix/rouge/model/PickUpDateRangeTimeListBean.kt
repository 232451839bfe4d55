/*
 * One time slot: start, end and range strings, all nullable.
 */
package com.pelsalix.rouge.model

data class PickUpDateRangeTimeListBean(
    val startTime: String? = null,
    val endTime: String? = null,
    val timeRange: String? = null
)
