/*
 * Reports a missing download address by posting code -1 with a message; call on the main thread,
 * since it sets LiveData value directly.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel

/**
 * @Description: 下载链接为空
 */
class DownloadNoUrlAction(private val data: MutableLiveData<BaseModel<Any?>>?) {

    fun execute() {
        data?.value = BaseModel(code = -1, msg = "下载地址不存在")
    }
}
