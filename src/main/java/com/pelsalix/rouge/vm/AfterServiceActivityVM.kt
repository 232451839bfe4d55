/*
 * View model for an after-sales application screen. Each public method builds a parameter map
 * through V3APIUtils, wraps it in a labelled header map and hands the matching v3Server call to
 * requestNetworkData together with one of the LiveData fields. The refundable amount goes to data,
 * the address list to data4, the reason texts to data5 and the submitted application to data1.
 * Uploads go to data2 for images or data3 for videos. The methods share no state beyond these
 * fields, so they can be called in any order.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

class AfterServiceActivityVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<AfterServiceActivityM?>>()
    val data1 = MutableLiveData<BaseModel<Any?>>()
    val data2 = MutableLiveData<BaseModel<Any?>>()
    val data3 = MutableLiveData<BaseModel<Any?>>()
    val data4 = MutableLiveData<BaseModel<AddressManageM?>>()
    val data5 = MutableLiveData<BaseModel<List<OderTextM?>?>>()


    /**
     * A null sub_order_no is sent as an empty string, and order_type arrives as text that
     * Utils.parseInt turns into the integer the map expects.
     */
    fun getOrderRefundMoney(
        sub_order_no: String?,
        order_type: String?,

        ) {
        val postMap = V3APIUtils.getOrderRefundMoney(
            sub_order_no ?: "",
            Utils.parseInt(order_type)
        )
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getOrderRefundMoney(
                V3APIUtils.getHeaderMap("获取订单可退款金额", postMap),
                postMap
            )
        )
    }

    fun getAddressList() {
        val postMap = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data4,
            RetrofitHelper.getInstance().v3Server.getAddressList(
                V3APIUtils.getHeaderMap("获取收货地址列表", postMap),
                postMap
            )
        )

    }

    fun getOrderText(loadingDialog: LoadingDialog?, type: Int) {
        // With a null dialog the safe call yields null, which is not equal to true, so no request
        // is made; a request also needs checkAndShowLoading to return true.
        if (loadingDialog?.checkAndShowLoading() == true) {
            // 售后选择的原因
            val postMap = V3APIUtils.getOrderText(type)
            requestNetworkData(
                data5,
                RetrofitHelper.getInstance().v3Server.getOrderText(
                    V3APIUtils.getHeaderMap("售后选择的原因", postMap),
                    postMap
                )
            )
        }

    }

    fun post(
        sub_order_no: String?,
        order_type: String?,
        type: String?,
        goods_status: Int?,
        refund_reason: String?,
        ts_time: String?,
        ts_money: String?,
        apply_money: String?,
        replenish_content: String?,
        replenish_imgs: String?,
        replenish_video: String?,
        addressManage: AddressManageBean?
    ) {
        // Nulls become defaults here: empty strings for the order number and reason, and 0 for
        // goods_status. Both money strings go through FormatUtil.formatMaxTwoDouble, while the
        // replenish fields and the address pass through unchanged and may be null.
        val postMap = V3APIUtils.applyAfterSales(
            sub_order_no ?: "",
            Utils.parseInt(order_type),
            Utils.parseInt(type),
            goods_status ?: 0,
            refund_reason ?: "",
            Utils.parseInt(ts_time),
            FormatUtil.formatMaxTwoDouble(ts_money),
            FormatUtil.formatMaxTwoDouble(apply_money),
            replenish_content,
            replenish_imgs,
            replenish_video,
            addressManage
        )
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.applyAfterSales(
                V3APIUtils.getHeaderMap("申请售后", postMap, true),
                postMap
            )
        )
    }

    fun upload(bean: ChoosePictureInfoBean) {
        // Both branches use the same OSS directory; only the upload routine and the target
        // LiveData differ.
        if (bean.isVideo) {
            uploadVideoToOSS(AliyunOSSUtil.getDirectory(3), bean, data3)
        } else {
            uploadImgToOSS(AliyunOSSUtil.getDirectory(3), bean, data2)
        }
    }
}
