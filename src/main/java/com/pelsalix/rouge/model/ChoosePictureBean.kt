/*
 * Wraps a mutable list of picture entries, Serializable like its element type.
 */
package com.pelsalix.rouge.model

import java.io.Serializable

data class ChoosePictureBean(
    var images: MutableList<ChoosePictureInfoBean>
) : Serializable
