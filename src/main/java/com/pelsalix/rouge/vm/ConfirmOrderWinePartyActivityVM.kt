/*
 * Drives a wine-party order screen: it calculates the order amount into data2, creates the order
 * into data1 and fetches usable coupons into data3. Each call builds its parameter map once
 * through V3APIUtils and reuses it for both the header and the body. The coupon request builds its
 * item list in a background coroutine before sending.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponM
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderWineCalculateMoney
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmOrderWinePartyActivityVM: BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<OrderCreateM>?>()
    val data2 = MutableLiveData<BaseModel<OrderWineCalculateMoney>?>()
    val data3 = MutableLiveData<BaseModel<CouponissueOrderCouponM>?>()

    /**
     * 计算金额
     * @param showLoading 是否检测加载状态 true-正在加载不执行请求  false-直接刷新不检测加载状态 默认为true
     */
    fun calculateOrderMoney(showLoading : Boolean = true, loadingDialog: LoadingDialog?, party_id : String?, package_id: String?, coupon_id: String?){
        // With showLoading false the dialog is never consulted and the request always goes out.
        // With it true, a null dialog or a false check returns early. For example,
        // calculateOrderMoney(false, null, ...) still sends.
        if(showLoading && loadingDialog?.checkAndShowLoading() != true){
            return
        }
        val orderWineCalculateMoney = V3APIUtils.orderWineCalculateMoney(
            Utils.parseInt(party_id), Utils.parseInt(package_id), coupon_id
        )
        requestNetworkData(data2, RetrofitHelper.getInstance().v3Server.orderWineCalculateMoney(V3APIUtils.getHeaderMap("酒会订单金额计算", orderWineCalculateMoney, true), orderWineCalculateMoney))
    }

    /**
     * 创建订单
     */
    fun create(loadingDialog: LoadingDialog?, wineparty_owner_uid : String?, party_id: String?, package_id: String?, gid: String?, group_status: String?, coupon_id: String?){
        if(loadingDialog?.checkAndShowLoading() == true){
            // Owner, party, package, gid and group status are parsed the same way, and coupon_id
            // stays a nullable string.
            val winePartyOderCreate = V3APIUtils.oderWinePartyCreate(
                Utils.parseInt(wineparty_owner_uid),
                Utils.parseInt(party_id),
                Utils.parseInt(package_id),
                Utils.parseInt(gid),
                Utils.parseInt(group_status),
                coupon_id
            )
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.winePartyOderCreate(
                    V3APIUtils.getHeaderMap("酒会创建订单", winePartyOderCreate, true),
                    winePartyOderCreate
                )
            )
        }
    }

    /**
     * 获取订单可用优惠券
     */
    fun getOrderCoupon(loadingDialog: LoadingDialog?, party_id: String?, goodList: ArrayList<ConfirWinePartyOrderBean>?){
        if(loadingDialog?.checkAndShowLoading() == true){
            // The loading check runs on the caller's thread. Only the list building and the
            // request run in viewModelScope on Dispatchers.Default, so they are cancelled if the
            // ViewModel is cleared.
            viewModelScope.launch(Dispatchers.Default) {
                val m = ConfirmOrderOrderCouponM("2000",ArrayList())
                goodList?.forEach {
                    // Null entries are skipped, so they add no coupon item.
                    if (it == null) return@forEach
                    // Each package becomes one item with the party id, its package id, count and
                    // money. Null money is sent as an empty string.
                    m.items_info.add(ConfirmOrderOrderCouponBean(party_id.toString(),it.package_id.toString(),it.nums.toString(),it.money ?: "", 2))
                }
                val couponissueOrderCoupon = V3APIUtils.couponissueOrderCoupon(m.type, m.items_info)
                requestNetworkData(data3, RetrofitHelper.getInstance().v3Server.couponissueOrderCoupon(V3APIUtils.getHeaderMap("获取酒会订单可用优惠劵", couponissueOrderCoupon, true), couponissueOrderCoupon))
            }
        }
    }
}
