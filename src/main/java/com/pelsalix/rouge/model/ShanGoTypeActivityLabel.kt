package com.pelsalix.rouge.model

/**
 * A filter label of a campaign tab; goods carry the id of their label in activity_label_id.
 */
data class ShanGoTypeActivityLabel(
    val id: String? = null,
    val label_name: String? = null,
    val label_color: List<String>? = null
)
