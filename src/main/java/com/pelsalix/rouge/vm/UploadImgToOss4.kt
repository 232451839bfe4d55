/*
 * Uploads a local picture to OSS. When the first slot from Utils.checkPictureIsOk is 0, the
 * picture goes through ossCompression in a main-thread coroutine. Otherwise, the width and height
 * it reports go straight into uploadImgToOSS.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal fun BaseViewModel.uploadImgToOss4(
    path: String?,
    directory: String?,
    data: MutableLiveData<BaseModel<Any>>,
    watermark: String?,
    customName: String?
) {
    // [0] check result, [1] width, [2] height
    val integers = Utils.checkPictureIsOk(path)
    if (integers[0] == 0) {
        viewModelScope.launch(Dispatchers.Main) {

            if (!viewModelScope.isActive) {
                return@launch
            }

            ossCompression(this@uploadImgToOss4, path, directory, data, watermark, customName)

        }
        // This return keeps the compression path from also falling through to the direct upload.
        return
    }
    // A null path becomes an empty string in the bean.
    uploadImgToOSS(
        directory,
        ChoosePictureInfoBean(
            path = path ?: "",
            width = integers[1],
            height = integers[2],
        ),
        data, watermark, customName
    )
}
