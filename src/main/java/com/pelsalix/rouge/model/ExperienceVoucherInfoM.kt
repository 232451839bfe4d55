/*
 * Holds seven nullable string fields, each null by default; addtime and endtime stay strings, not
 * parsed dates.
 */
package com.pelsalix.rouge.model

data class ExperienceVoucherInfoM(
        val id: String? = null,
        val write_off_code: String? = null,
        val c_name: String? = null,
        val addtime: String? = null,
        val endtime: String? = null,
        val content: String? = null,
        val available_img: String? = null
)
