/*
 * Backs the identity certification flow: it loads the current certification info and the list of
 * levels, uploads a picture and submits the application. Each call sends a signed V3 request and
 * delivers the response into its own LiveData. The exception is uploadPicture, which goes through
 * the inherited uploadImgToOSS into uploadResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.OssUploader
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.CertifyInfoM
import com.pelsalix.rouge.model.ChoosePictureInfoBean

class CertifyVM : BaseViewModel() {

    // region 认证信息
    val certifyInfo = MutableLiveData<BaseModel<CertifyInfoM>>()
    val certifyLevels = MutableLiveData<BaseModel<CertifyInfoLevelListM>>()
    val uploadResult = MutableLiveData<BaseModel<Any>>()
    val submitResult = MutableLiveData<BaseModel<Any>>()
    // endregion

    fun loadCertifyInfo() {
        val map = RequestParams.newParamMap()
        requestNetworkData(
            certifyInfo,
            RetrofitHelper.getLazyInstance().createV3Service().getCertifyInfo(
                RequestParams.buildSignedHeaders("获取认证信息", map, false), map
            )
        )
    }

    fun loadCertifyLevels(loadingDialog: LoadingDialog?) {
        // A null dialog or a false tryShow skips the level request entirely.
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val map = RequestParams.newParamMap()
        requestNetworkData(
            certifyLevels,
            RetrofitHelper.getLazyInstance().createV3Service().getCertifyLevelList(
                RequestParams.buildSignedHeaders("认证等级列表", map, false), map
            )
        )
    }

    fun submitCertify(
        idCard: String?,
        front: String?,
        opposite: String?,
        levelId: String?,
        grade: String?
    ) {
        // Each null argument is sent as an empty string, so missing fields reach the server rather
        // than stopping here. Nothing in this method checks that picture uploads have finished.
        val map = RequestParams.buildQualificationMap(
            idCard ?: "", front ?: "", opposite ?: "", levelId ?: "", grade ?: ""
        )
        requestNetworkData(
            submitResult,
            RetrofitHelper.getLazyInstance().createV3Service().submitAuthentication(
                RequestParams.buildSignedHeaders("提交认证申请", map, true), map
            )
        )
    }

    fun uploadPicture(bean: ChoosePictureInfoBean) {
        // Passes OssUploader.getUploadDir(4) as the target directory. The outcome lands in
        // uploadResult, not in submitResult.
        uploadImgToOSS(OssUploader.getUploadDir(4), bean, uploadResult)
    }
}
