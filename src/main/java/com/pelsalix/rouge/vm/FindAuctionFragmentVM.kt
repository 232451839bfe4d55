package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.AuctionBannerM
import com.pelsalix.rouge.model.AuctionListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * data receives list pages from getList and data1 the banner list from getBanner; each request
 * writes only to its own LiveData.
 */
class FindAuctionFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<AuctionListM>>()
    val data1 = MutableLiveData<BaseModel<List<AuctionBannerM>>>()

    fun getBanner() {
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(data1, RetrofitHelper.instance.getV3Server().getAuctionBanner(V3APIUtils.getHeaderMap("拍品列表banner" , map ,false) , map))
    }

    fun getList(page: Int) {
        val utils = V3APIUtils
        val map = utils.getFindAuctionList(page)
        requestNetworkData(data, RetrofitHelper.instance.getV3Server().getFindAuctionList(V3APIUtils.getHeaderMap("拍品列表", map ,false), map))
    }

}
