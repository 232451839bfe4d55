package com.pelsalix.rouge.model

/**
 * 评分人数，平均分等
 */
data class WineInfoCountM(
    val avg: String? = null,
    val count: String? = null,
    val scorecount: List<String>? = null,
    val selfscore: String? = null,
    val commentstatus: String? = null,
    val hotvaule: String? = null
)
