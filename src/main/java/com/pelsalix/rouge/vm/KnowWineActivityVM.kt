/*
 * Uploads an image at a local path to the OSS directory returned by getDirectory(1), and publishes
 * the upload result into data1.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.AliyunOSSUtil

class KnowWineActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<Any>>()

    /**
     * 上传图片到阿里云OSS
     */
    private fun uploadImgToOSS(path: String?){
        // Delegates to the inherited three-argument overload.
        uploadImgToOSS(AliyunOSSUtil.getDirectory(1), path, data1)
    }

    /**
     * 上传判断是否显示loading dialog
     */
    fun upload(isShow:Boolean,loadingDialog: LoadingDialog?, path:String?){
        // With isShow false, the upload starts at once and ignores the dialog, even a null one.
        // With isShow true, it needs a dialog whose checkAndShowLoading returns true.
        if (isShow &&
            (null == loadingDialog ||
                    !loadingDialog.checkAndShowLoading())) {
            return
        }

        uploadImgToOSS(path)
    }
}
