/*
 * Resets download state by posting code -1 with no message; call on the main thread.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel

/**
 * @Description: 下载失败，不带提示信息
 */
class DownloadResetAction(private val data: MutableLiveData<BaseModel<Any?>>?) {

    fun execute() {
        data?.value = BaseModel(code = -1)
    }
}
