/*
 * Share data whose fields all default to null, so readers must handle each one being absent.
 */
package com.pelsalix.rouge.model

data class ShareInfoM(
    val group_people: Int? = null,
    val id: Int? = null,
    val main_title: String? = null,
    val period: Int? = null,
    val periods_type: Int? = null,
    val share_image: String? = null,
    val share_status: Int? = null,
    val share_url: String? = null,
    val sub_title: String? = null
)
