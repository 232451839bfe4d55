/*
 * Carries asid, cate_name and cate_image strings, each nullable and null by default.
 */
package com.pelsalix.rouge.model

data class KnowWineEditVisionBean(
    val asid: String? = null,
    val cate_name: String? = null,
    val cate_image: String? = null
)
