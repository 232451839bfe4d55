/*
 * Groups delivery status, times, codes and trail_url as nullable strings, plus a nullable list of
 * TraceM entries that may themselves be null.
 */
package com.pelsalix.rouge.model

data class LogisticsInfoM(
    val state_text: String? = null,
    val arrival_time: String? = null,
    val logistic_code: String? = null,
    val remain_time: String? = null,
    val shipper_code: String? = null,
    val state: String? = null,
    val traces: List<TraceM?>? = null,
    val trail_url: String? = null
)
