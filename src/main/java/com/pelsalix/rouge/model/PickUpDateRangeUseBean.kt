/*
 * Non-null day and time slot; all arguments required, isSelect mutable.
 */
package com.pelsalix.rouge.model

data class PickUpDateRangeUseBean(
    var isSelect: Boolean,
    val day: String,
    val startTime: String,
    val endTime: String,
    val timeRange: String
)
