/*
 * Mutable folder list paired with lastPosition, an Int that defaults to 0.
 */
package com.pelsalix.rouge.model

data class ChoosePictureFolderM(
    var lastPosition: Int = 0,
    var list: MutableList<ChoosePictureFolderBean>
)
