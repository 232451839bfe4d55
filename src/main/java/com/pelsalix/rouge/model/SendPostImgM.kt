/*
 * Holds an integer type with optional text and picture info; the background falls back to one
 * drawable resource.
 */
package com.pelsalix.rouge.model

import com.pelsalix.rouge.activity.R

data class SendPostImgM(
    val type: Int,
    val string: String? = null,
    val bkbg: Int = R.drawable.wy_shape_bg_f7f7f7_sr_cr_l, // background drawable resource
    val choosePictureInfoBean: ChoosePictureInfoBean? = null
)
