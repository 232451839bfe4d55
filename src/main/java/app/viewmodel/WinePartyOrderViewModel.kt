/*
 * Drives wine-party checkout: it fetches usable coupons for the chosen packages, computes the
 * order amount and creates the order, posting each result to its own LiveData through
 * requestNetworkData. The coupon and create calls always need the loading dialog's tryShow() to
 * succeed; the amount calculation needs it only when isloading is true. Only the coupon request
 * builds its parameters in a viewModelScope coroutine on Dispatchers.Default. That work is
 * cancelled with the ViewModel, and the method returns before the request is made.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponM
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderWineCalculateMoney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 酒会下单链路 VM。
 *
 * 职责：
 * 1) 计算金额；
 * 2) 拉取可用优惠券；
 * 3) 创建订单。
 */
class WinePartyOrderViewModel : BaseViewModel() {

    val orderCreateLiveData = MutableLiveData<BaseModel<OrderCreateM>>()
    val calculateLiveData = MutableLiveData<BaseModel<OrderWineCalculateMoney>>()
    val couponLiveData = MutableLiveData<BaseModel<CouponissueOrderCouponM>>()

    /** 获取订单可用优惠券（在协程中构建参数再发请求） */
    fun loadOrderCoupon(
        mDialog: LoadingDialog?,
        activeId: String?,
        goodList: ArrayList<ConfirWinePartyOrderBean>?
    ) {
        if (mDialog == null || !mDialog.tryShow()) return
        viewModelScope.launch(Dispatchers.Default) {
            val itemsInfo = ArrayList<ConfirmOrderOrderCouponBean>()
            // The type "2000" and the item list filled below are read back from orderCouponM when
            // the parameter map is built.
            val orderCouponM = ConfirmOrderOrderCouponM("2000", itemsInfo)
            goodList?.forEach {
                // Null entries are skipped: return@forEach moves on to the next element, not out
                // of the coroutine.
                if (it == null) return@forEach
                val money = it.money ?: ""
                // A null money becomes "", and string concatenation turns a null activeId into the
                // text "null". package_id and nums are sent via toString().
                val couponItemM = ConfirmOrderOrderCouponBean(
                    activeId + "", it.package_id.toString(), it.nums.toString(), money, 2
                )
                orderCouponM.items_info.add(couponItemM)
            }
            val params = RequestParams.buildCouponItemsMap(
                    orderCouponM.type, orderCouponM.items_info
                )
            requestNetworkData(
                couponLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getOrderCoupon(RequestParams.wrapRequest("获取酒会订单可用优惠劵", params, true), params)
            )
        }
    }

    /** 计算金额 */
    fun calculateMoney(
        isloading: Boolean, mDialog: LoadingDialog?,
        activeId: String?, packageId: String?, userCouponId: String?
    ) {
        if (isloading && (mDialog == null || !mDialog.tryShow())) return
        // userCouponId is passed here as the raw string, while createOrder converts it with
        // Utils.toInt.
        val params = RequestParams.buildPartyPackageMap(
                Utils.toInt(activeId), Utils.toInt(packageId),
                userCouponId
            )
        requestNetworkData(
            calculateLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .calculateWinePartyOrderMoney(RequestParams.wrapRequest("酒会订单金额计算", params, true), params)
        )
    }

    /** 创建订单 */
    fun createOrder(
        mDialog: LoadingDialog?,
        activeId: String?, packageId: String?, nums: String?,
        userCouponId: String?, addressId: String?, remarks: String?
    ) {
        if (mDialog == null || !mDialog.tryShow()) return
        // Every id and the count go through Utils.toInt; remarks is handed over as given.
        val params = RequestParams.buildWinepartyOrderMap(
                Utils.toInt(activeId), Utils.toInt(packageId),
                Utils.toInt(nums), Utils.toInt(userCouponId),
                Utils.toInt(addressId), remarks
            )
        requestNetworkData(
            orderCreateLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .createWinePartyOrder(RequestParams.wrapRequest("酒会创建订单", params, true), params)
        )
    }
}
