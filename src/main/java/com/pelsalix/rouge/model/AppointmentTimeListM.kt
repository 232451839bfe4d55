/*
 * Groups AppointmentTimeBean entries under a day string; both fields may be null.
 */
package com.pelsalix.rouge.model

data class AppointmentTimeListM(
    val day: String? = null,
    val timeList: List<AppointmentTimeBean>? = null
)
