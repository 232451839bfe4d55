/*
 * Uploads an image from a local path into upload directory 1 via uploadImgFromPath, posting the
 * outcome to resultLiveData2.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.util.OssUploader
import com.pelsalix.rouge.model.BaseModel

class ReceiptViewModel : BaseViewModel() {
    private val resultLiveData2 = MutableLiveData<BaseModel<Any>>()
    fun getResult() = resultLiveData2

    fun requestIfLoggedIn(checkLogin: Boolean, dialog: LoadingDialog?, param: String?) {
        // When checkLogin is false the upload starts at once; when true, it needs a dialog that
        // shows.
        if (checkLogin && (dialog == null || !dialog.tryShow())) return
        requestData(param)
    }

    fun requestData(param: String?) {
        uploadImgFromPath(OssUploader.getUploadDir(1), param, resultLiveData2)
    }
}
