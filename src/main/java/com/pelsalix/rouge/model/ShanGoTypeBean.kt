package com.pelsalix.rouge.model

/**
 * One ShanGo tab. type "1" is a campaign tab identified by activity_id; other tabs load the goods
 * of channel. activity_label holds the campaign's filter labels.
 */
data class ShanGoTypeBean(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val channel: String? = null,
    val activity_id: String? = null,
    val icon: String? = null,
    val activity_label: List<ShanGoTypeActivityLabel>? = null
)
