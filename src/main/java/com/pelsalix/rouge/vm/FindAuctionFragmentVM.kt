/*
 * Fetches the auction banner into data1 and one page of the auction list into data. Each call
 * builds a parameter map, builds headers from that same map with RequestParams.buildSignedHeaders,
 * and hands the server call to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.AuctionBannerM
import com.pelsalix.rouge.model.AuctionListM
import com.pelsalix.rouge.model.BaseModel
import app.network.RetrofitHelper
import app.network.RequestParams
import app.viewmodel.BaseViewModel

class FindAuctionFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<AuctionListM>>()
    val data1 = MutableLiveData<BaseModel<MutableList<AuctionBannerM>>>()

    fun getBanner() {
        val map = RequestParams.newParamMap()
        requestNetworkData(data1, RetrofitHelper.instance.v3Server.getAuctionBanner(RequestParams.buildSignedHeaders("拍品列表banner" , map ,false) , map))
    }

    fun getList(page: Int) {
        val utils = RequestParams
        // The page number reaches the request only through this map.
        val map = utils.getFindAuctionList(page)
        requestNetworkData(data, RetrofitHelper.instance.v3Server.getFindAuctionList(RequestParams.buildSignedHeaders("拍品列表", map ,false), map))
    }

}
