/*
 * Fetches the auction push-notice records with a signed, otherwise empty parameter map and
 * delivers the response to data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.AuctionNoticeM
import com.pelsalix.rouge.model.BaseModel
import app.network.RetrofitHelper
import app.network.RequestParams
import app.viewmodel.BaseViewModel

class AuctionNoticeFragmentVM : BaseViewModel() {

    //获取推送消息
    val data = MutableLiveData<BaseModel<AuctionNoticeM>>()
    /**
     * Sends no lastId, unlike the collection list, so it has no paging input.
     */
    fun getData_2() {
        val baseParameter = RequestParams.newParamMap()
        requestNetworkData(
            data, RetrofitHelper.instance.v3Server.getAuctionNotice(
                RequestParams.buildSignedHeaders("推送消息记录-拍品通知", baseParameter, false), baseParameter
            )
        )
    }
}
