/*
 * One wine party order line as nullable strings, each defaulting to null.
 */
package com.pelsalix.rouge.model

data class ConfirWinePartyOrderBean(
    val money: String? = null,
    val thumb_image: String? = null,
    val title: String? = null,
    val package_id: String? = null,
    val nums: String? = null,

)
