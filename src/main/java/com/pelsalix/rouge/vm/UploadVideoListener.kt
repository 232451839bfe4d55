/*
 * Relays the OSS video upload callback onto the main thread as a BaseModel in data. Type 0 posts
 * msg with size appended, type 1 posts msg, and any other type posts -1 with no message.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UploadVideoListener(
    private val model: BaseViewModel,
    private val data: MutableLiveData<BaseModel<Any>>,
    private val size:String
) :
    OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // The update is skipped once the view model's scope is no longer active.
            if (!model.viewModelScope.isActive) {
                return@launch
            }
            when (type) {
                0 -> {
                    Utils.logD("oss:视频上传完成:$msg$size")
                    // For example, msg "a.mp4" with size "?w=720&h=1280" posts
                    // "a.mp4?w=720&h=1280".
                    data.value = BaseModel(null, 0, msg + size)
                }
                1 -> data.value = BaseModel(null, 1, msg)
                else -> data.value = BaseModel(null, -1, null)
            }
        }
    }
}
