package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.AuctionNoticeM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AuctionNoticeFragmentVM : BaseViewModel() {

    //获取推送消息
    val data = MutableLiveData<BaseModel<AuctionNoticeM>>()
    /**
     * Sends only the base parameters with no paging id. The result is posted to data.
     */
    fun getData_2() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data, RetrofitHelper.instance.v3Server.getAuctionNotice(
                V3APIUtils.getHeaderMap("推送消息记录-拍品通知", baseParameter, false), baseParameter
            )
        )
    }
}
