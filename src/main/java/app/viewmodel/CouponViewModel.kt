/*
 * Fetches the user's coupon list from the V3 service into coupons, either unfiltered or with extra
 * filter keys. Both load methods target that same LiveData, so the value alone does not tell an
 * observer which call produced it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CouponListM

class CouponViewModel : BaseViewModel() {
    val coupons = MutableLiveData<BaseModel<CouponListM>>()

    fun loadCoupons(type: Int, status: Int) {
        val map = RequestParams.buildTypeMap(type, status)
        requestNetworkData(
            coupons,
            RetrofitHelper.getInstance().createV3Service().getMyCoupons(
                RequestParams.logRequest("我的优惠劵列表", map, false),
                map
            )
        )
    }

    fun loadFilteredCoupons(type: Int, status: Int, couponType: String?, subType: String?, sortType: String?) {
        // Starts from the same type/status map as loadCoupons, then always adds all three filter
        // keys, sending null as an empty string: couponType null gives coupon_type "".
        val map = RequestParams.buildTypeMap(type, status)
        map["coupon_type"] = couponType ?: ""
        map["sub_type"] = subType ?: ""
        map["sort_type"] = sortType ?: ""
        requestNetworkData(
            coupons,
            RetrofitHelper.getInstance().createV3Service().getMyCoupons(
                RequestParams.logRequest("我的优惠劵列表", map, false),
                map
            )
        )
    }
}
