/*
 * Supports writing a post: loading the dimension label list, uploading chosen images to OSS and
 * submitting the post. The label and post requests go through requestNetworkData into
 * labelListData and saveResult. Image uploads go through uploadImgToOSS into uploadResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.OssUploader
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.PostEditLabelM

/**
 * 帖子发布相关ViewModel - 帖子分类、图片上传、帖子发布
 */
class PostPublishViewModel : BaseViewModel() {

    val labelListData = MutableLiveData<BaseModel<PostEditLabelM>>()
    val uploadResult = MutableLiveData<BaseModel<Any>>()
    val publishResult = MutableLiveData<BaseModel<Any>>()
    val saveResult = MutableLiveData<BaseModel<Any>>()

    fun getLabelList() = labelListData

    fun getPublishPostResult() = publishResult

    fun getUploadPictureResult() = uploadResult

    fun getSavePostResult() = saveResult

    /**
     * 获取维度列表
     */
    fun loadLabelList() {
        val params = RequestParams.buildListTypeDefaultMap()
        requestNetworkData(
            labelListData,
            RetrofitHelper.lazyInstance.createV3Service().getDimensionLists(
                RequestParams.withRequestTitle("维度列表", params, false), params
            )
        )
    }

    /**
     * 上传图片，视频不处理
     */
    fun uploadPicture(bean: ChoosePictureInfoBean) {
        // Video items return at once, so uploadResult receives nothing for them.
        if (bean.isVideo) return
        // Images go to the folder from getUploadDir(2) and carry the watermark from
        // buildWatermark(0).
        uploadImgToOSS(OssUploader.getUploadDir(2), bean, uploadResult, OssUploader.buildWatermark(0))
    }

    /**
     * 帖子发布
     */
    fun publishPost(
        broadcastPartyId: String?, postContent: String?, mediaArr: String?,
        mediaImgUrl: String?, postType: String?, verifyCode: String?, bgPic: String?, phone: String?
    ) {
        // The first four fields fall back to empty strings, while postType, verifyCode, bgPic and
        // phone pass through and may be null.
        val params = RequestParams.buildPostContentMap(
            broadcastPartyId ?: "", postContent ?: "", mediaArr ?: "",
            mediaImgUrl ?: "", postType, verifyCode, bgPic, phone
        )
        // The publish response is posted to saveResult, which getSavePostResult returns.
        requestNetworkData(
            saveResult,
            RetrofitHelper.lazyInstance.createV3Service().createPost(
                RequestParams.withRequestTitle("帖子发布", params, true), params
            )
        )
    }
}
