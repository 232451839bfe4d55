/*
 * Serves the wine-auction sending screen: a timer signal through seep, picture upload to OSS, and
 * two lookups, for good info from the first draft part and for the detail of an auction being
 * resubmitted.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.SendAuctionDetailM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendWineAuctionGoodM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil

class SendWineAuctionActivityVM : BaseViewModel() {
    val saveTimer = MutableLiveData<BaseModel<Any>>()
    val uploadData = MutableLiveData<BaseModel<Any>>()
    val goodInfoData = MutableLiveData<BaseModel<SendWineAuctionGoodM>>()
    val auctionDetailData = MutableLiveData<BaseModel<SendAuctionDetailM>>()

    fun timer() {
        // Passes saveTimer and 3 * 1000 = 3000 to seep.
        seep(saveTimer, 3 * 1000)
    }

    fun upload(loadingDialog: LoadingDialog?, bean: ChoosePictureInfoBean) {
        // Nothing is uploaded unless the dialog exists and checkAndShowLoading returns true.
        // Unlike SendPostActivityVM.upload, this call passes no watermark argument.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            uploadImgToOSS(AliyunOSSUtil.getDirectory(6), bean, uploadData)
        }
    }

    // 获取信息
    fun getGoodInfo(draftM: SendAuctionDraft1M?) {
        // The draft may be null; it is handed to getAuctionGoodInfo unchanged, and the result goes
        // to goodInfoData.
        val map = V3APIUtils.getAuctionGoodInfo(draftM)
        requestNetworkData(goodInfoData, RetrofitHelper.getInstance().v3Server.getAuctionGoodInfo(V3APIUtils.getHeaderMap("个人拍品一键转卖期数酒类产品查询", map, false), map))
    }

    // 获取信息
    fun getOtherParameterDetail(auctionId: String?) {
        // auctionId may be null and is passed to the map builder unchanged; the result lands in
        // auctionDetailData.
        val map = V3APIUtils.getOtherParameterDetail(auctionId)
        requestNetworkData(auctionDetailData, RetrofitHelper.getInstance().v3Server.getOtherParameterDetail(V3APIUtils.getHeaderMap("重新提交详情", map, false), map))
    }
}
