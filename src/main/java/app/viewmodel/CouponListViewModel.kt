/*
 * Loads the experience-voucher list for the given type: the map from buildCouponListMap goes
 * through the common-params wrapper into getCouponList, and requestNetworkData delivers the result
 * to coupons.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel

/**
 * 体验券列表 ViewModel。
 */
class CouponListViewModel : BaseViewModel() {

    /** 体验券列表。 */
    val coupons = MutableLiveData<BaseModel<ExperienceVoucherList>>()

    /**
     * 拉取体验券列表。
     */
    fun loadCoupons(type: Int) {
        val map = RequestParams.buildCouponListMap(type)
        val call = RetrofitHelper.getLazyInstance().createV3Service()
            .getCouponList(RequestParams.withCommonParams("体验券列表", map, false), map)
        requestNetworkData(coupons, call)
    }
}
