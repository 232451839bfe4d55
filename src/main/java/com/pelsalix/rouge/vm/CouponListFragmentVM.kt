/*
 * Requests one page of the user's coupons for a given type. The type and page go straight to
 * V3APIUtils.couponissueMy, and the reply lands in data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CouponListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class CouponListFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<CouponListM>?>()

    /**
     * 获取优惠劵列表
     */
    fun getList(type : Int, page: Int){
        val couponissueMy = V3APIUtils.couponissueMy(type, page)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getCouponissueMy(V3APIUtils.getHeaderMap("我的优惠劵列表", couponissueMy, false), couponissueMy))
    }
}
