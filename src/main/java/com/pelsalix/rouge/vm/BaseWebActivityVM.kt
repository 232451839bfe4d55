/*
 * View model for a web screen: checkIsLoadOk hands data to the base seep helper with 10000, and
 * upload sends a chosen picture to OSS with its result arriving in data1.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.AliyunOSSUtil

class BaseWebActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<Any>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    fun checkIsLoadOk() {
        seep(data, 10000)
    }
    fun upload(bean: ChoosePictureInfoBean, directory:String?){
        // A null or empty directory falls back to AliyunOSSUtil.getDirectory(5), and any other
        // value is used as given.
        uploadImgToOSS(directory.let {
            if (it.isNullOrEmpty()) {
                AliyunOSSUtil.getDirectory(5)
            } else {
                it
            }
        },bean,data1)
    }
}
