/*
 * One picture or video entry; only path and isVideo lack defaults, so callers must supply both,
 * while folderName falls back to "other".
 */
package com.pelsalix.rouge.model

import java.io.Serializable

data class ChoosePictureInfoBean(
    var isChoose: Boolean = false,
    var isAll: Boolean = false,
    var folderName: String = "other",
    var path: String,
    var uploadPath: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var isVideo: Boolean,
    var duration: Long = 0L,
    var pathFrom: Int = 0
) : Serializable
