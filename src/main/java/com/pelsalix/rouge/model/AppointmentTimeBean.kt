/*
 * Holds startTime, endTime and timeRange as nullable strings, each defaulting to null.
 */
package com.pelsalix.rouge.model

data class AppointmentTimeBean(
    val startTime: String? = null,
    val endTime: String? = null,
    val timeRange: String? = null
)
