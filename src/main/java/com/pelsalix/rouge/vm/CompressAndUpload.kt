/*
 * Compresses a chosen picture with PictureUtil, uploads the compressed result to the given
 * directory through AliyunOSSUtil on the IO dispatcher, and reports the outcome to the LiveData on
 * the main thread. A successful upload sets code 0 with the returned msg plus a width and height
 * suffix. A failed compression, or an upload callback type other than 0 or 1, sets code -1. Each
 * post is skipped once viewModelScope is no longer active.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.AliyunOSSUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

//压缩并上传
suspend fun BaseViewModel.compressAndUpload(bean:ChoosePictureInfoBean,directory:String,data:MutableLiveData<BaseModel<Any>>,watermark:String?,customName:String?,isPng:Boolean){
    // Query suffix built from the bean's size, e.g. width 800 and height 600 give "?w=800&h=600".
    val size="?w=${bean.width}&h=${bean.height}"
    PictureUtil.compress(bean.path,object :OnMyListener{
        override fun back(type: Int, msg: String?, any: Any?) {
            // Compression counts as successful only for type 0 with a non-null msg, and that msg
            // is then passed to the upload as the file to send.
            if (type==0&&msg!=null){
                viewModelScope.launch(Dispatchers.IO) {
                    AliyunOSSUtil.uploadImage(directory,msg,object :OnMyListener{
                        override fun back(type: Int, msg: String?, any: Any?) {
                            // LiveData.value may only be set on the main thread, so each upload
                            // callback switches there first.
                            viewModelScope.launch(Dispatchers.Main) {
                                if (viewModelScope.isActive) {
                                    when (type) {
                                        0 -> {
                                            Utils.logD("oss:图片上传完成:$msg"+size)
                                            data.value =  BaseModel(code = 0,msg =msg+size)
                                        }
                                        // Type 1 posts nothing, so observers see no change for it.
                                        1 -> {}
                                        else -> {
                                            data.value =  BaseModel(code = -1)
                                        }
                                    }
                                }
                            }
                        }

                    },watermark,customName,isPng)
                }
            }else{
                // The compressor's msg is forwarded with the failure code.
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        data.value =  BaseModel(code = -1,msg = msg)
                    }
                }
            }
        }
    })
}
