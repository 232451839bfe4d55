/*
 * Provides a countdown signal posted to sendCodeResult after 10 seconds, and file uploads to OSS
 * whose results go to uploadResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.OssUploader
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean

/**
 * 倒计时/上传ViewModel - 倒计时、上传文件
 */
class VerifyCodeViewModel : BaseViewModel() {

    val sendCodeResult = MutableLiveData<BaseModel<Any>>()
    val uploadResult = MutableLiveData<BaseModel<Any>>()

    /**
     * 启动倒计时 - 10秒后发送结果
     */
    fun startCountdown() {
        sleepThenPost(sendCodeResult, 10000L)
    }

    fun getCountdownResult() = sendCodeResult

    fun getUploadFileResult() = uploadResult

    /**
     * 上传文件到指定文件夹，未指定时使用默认文件夹
     */
    fun uploadFile(bean: ChoosePictureInfoBean, uploadDir: String?) {
        // A null or empty folder falls back to getUploadDir(5). For example, "" uses the default,
        // and any other string is used as given.
        val dir = if (uploadDir.isNullOrEmpty()) OssUploader.getUploadDir(5) else uploadDir
        uploadImgToOSS(dir, bean, uploadResult)
    }
}
