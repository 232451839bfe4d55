/*
 * Supports starting an auction in four ways. It uploads lot pictures to OSS and looks up the wine
 * product for draft period data. It fetches an earlier submission's detail so it can be
 * resubmitted, and it sends a delayed refresh signal. Each operation writes to its own LiveData,
 * which the getters return unchanged.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.OssUploader
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.SendAuctionDetailM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendWineAuctionGoodM

/**
 * 发起拍卖相关ViewModel2 - 拍品图上传、酒类产品查询、重新提交详情获取
 */
class SendAuctionViewModel2 : BaseViewModel() {

    val auctionDetailData = MutableLiveData<BaseModel<SendAuctionDetailM>>()
    val goodInfoData = MutableLiveData<BaseModel<SendWineAuctionGoodM>>()
    val refreshResult = MutableLiveData<BaseModel<Any>>()
    val pictureUploadResult = MutableLiveData<BaseModel<Any>>()

    /**
     * Returns refreshResult, which startPolling fills.
     */
    fun getPollingResult() = refreshResult
    fun getPictureUpload() = pictureUploadResult
    fun getAuctionDetail() = auctionDetailData
    fun getGoodInfo() = goodInfoData

    /**
     * 延时3秒后发送结果
     */
    fun startPolling() {
        // Hands refreshResult and a 3000 ms delay to sleepThenPost. Nothing here repeats the call,
        // so the caller must call startPolling again to poll again.
        sleepThenPost(refreshResult, 3000L)
    }

    /**
     * 拍品图上传
     */
    fun uploadAuctionPicture(dialog: LoadingDialog?, bean: ChoosePictureInfoBean) {
        if (dialog != null && dialog.tryShow()) {
            // The picture goes to the folder from getUploadDir(6) with no watermark argument,
            // unlike post images, and only when the dialog shows.
            uploadImgToOSS(OssUploader.getUploadDir(6), bean, pictureUploadResult)
        }
    }

    /**
     * 期数酒类产品查询
     */
    fun loadGoodByDraft(draftData: SendAuctionDraft1M?) {
        // draftData may be null and is passed unchanged to buildAuctionDraft1Map.
        val params = RequestParams.buildAuctionDraft1Map(draftData)
        requestNetworkData(
            goodInfoData,
            RetrofitHelper.lazyInstance.createV3Service().findAuctionGoods(
                RequestParams.withRequestTitle("个人拍品一键转卖期数酒类产品查询", params, false), params
            )
        )
    }

    /**
     * 重新提交 - 获取详情
     */
    fun resubmitDetail(auctionId: String?) {
        // auctionId is passed as given, possibly null, with no empty-string fallback.
        val params = RequestParams.buildIdMap(auctionId)
        requestNetworkData(
            auctionDetailData,
            RetrofitHelper.lazyInstance.createV3Service().getOtherParameterDetail(
                RequestParams.withRequestTitle("重新提交详情", params, false), params
            )
        )
    }

}
