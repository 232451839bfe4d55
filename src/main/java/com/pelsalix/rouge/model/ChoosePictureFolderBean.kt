/*
 * Named folder of picture entries; isChoose and isAll both default to false.
 */
package com.pelsalix.rouge.model

data class ChoosePictureFolderBean(
    var isChoose: Boolean = false,
    var isAll: Boolean = false,
    var name: String,
    var images: MutableList<ChoosePictureInfoBean>
)
