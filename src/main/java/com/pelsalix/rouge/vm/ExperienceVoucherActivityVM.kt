/*
 * Loads one page of the coupon list into data, building page params and a matching header map
 * before passing the call to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class ExperienceVoucherActivityVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<ExperienceVoucherM>>()

    fun getList(page: Int) {
        val op = V3APIUtils.getBasePageParameter(page)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().getV3Server().getCouponList(
                V3APIUtils.getHeaderMap("体验券列表", op, false),
                op
            )
        )
    }
}
