/*
 * Fetches the data behind the flash-sale tab: two ad slots, the filter options and a paged
 * commodity list. Each method builds parameters with V3APIUtils, wraps them in a header map and
 * passes the Retrofit call to requestNetworkData with one of four LiveData fields, so each kind of
 * result has its own observable field. Only the commodity list can be held back by the loading
 * dialog.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class ShanGoTabFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<ShanGoTabFragmentM>>()
    val data1 = MutableLiveData<BaseModel<SiftM>>()
    val data2 = MutableLiveData<BaseModel<ShanGoAdListM>>()
    val data3 = MutableLiveData<BaseModel<ShanGoAdListM>>()

    /**
     *  闪购banner
     */
    fun getBannerAdList() {
        val params = V3APIUtils.getBannerAdList(1)
        requestNetworkData(
            data2, RetrofitHelper.getInstance().v3Server.getAdList(
                V3APIUtils.getHeaderMap("闪购banner广告", params, false), params
            )
        )
    }

    /**
     *  闪购列表广告
     */
    fun getItemListAdList() {
        val params = V3APIUtils.getGoodItemAdList(1)
        requestNetworkData(
            data3, RetrofitHelper.getInstance().v3Server.getAdList(
                V3APIUtils.getHeaderMap("闪购列表广告位", params, false), params
            )
        )
    }

    /**
     *  获取闪购可筛选商品国家、类型、关键词
     */
    fun getKeyList() {
        val params = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data1, RetrofitHelper.getInstance().v3Server.getShanGoGoodFilter(
                V3APIUtils.getHeaderMap("获取闪购可筛选商品国家、类型、关键词", params, false), params
            )
        )
    }

    /**
     * 获取所有商品列表
     */
    fun openapiCommodityList(
        loadingDialog: LoadingDialog?,
        showLoading: Boolean,
        channelId: String?,
        activityId: String?,
        page: Int,
        sift: DialogSiftM?,
        sort_type: String?,
        order: String?,
    ) {
        // With showLoading false the dialog is ignored; with it true, a null dialog or a false
        // result from checkAndShowLoading ends the call before any request is made.
        if (showLoading && (null == loadingDialog || !loadingDialog.checkAndShowLoading())) return
        // The plain default list is used only when channelId is exactly "0" and no filter, sort or
        // order is set; for example channelId "0", sift null, sort_type "" and order null sends
        // only the page, while channelId null takes the filtered branch.
        if (channelId == "0" && sift == null && (sort_type.isNullOrEmpty()) && (order.isNullOrEmpty())) {
            val params = V3APIUtils.getBasePageParameter(page)
            requestNetworkData(
                data, RetrofitHelper.getInstance().v3Server.getCommodityListSort(
                    V3APIUtils.getHeaderMap("闪购默认商品列表", params, false), params
                )
            )
        } else {
            // activityId is used only in this branch; the default branch drops it.
            val params = V3APIUtils.openapiCommodityList(
                channelId,
                activityId,
                page,
                sort_type,
                order,
                sift,
            )
            requestNetworkData(
                data, RetrofitHelper.getInstance().v3Server.openapiCommodityList(
                    V3APIUtils.getHeaderMap("查询全部商品列表", params, true), params
                )
            )
        }
    }
}
