/*
 * Backs the auction-sending screen: each method builds a parameter map with V3APIUtils, calls the
 * matching v3Server endpoint and hands that call to requestNetworkData, which delivers the result
 * into the LiveData field paired with the method. create and reCreate build their maps with the
 * same sendAuctionCreate helper from the two draft parts and the chosen good. Every request except
 * getConfig needs checkAndShowLoading on the dialog to return true, and reCreate can skip that
 * check.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.FreightEstimateMoneyM
import com.pelsalix.rouge.model.SendAuctionConfigM
import com.pelsalix.rouge.model.SendAuctionCreateM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SendAuctionActivityVM : BaseViewModel() {
    val saveTimer = MutableLiveData<BaseModel<Any>>()
    val configData = MutableLiveData<BaseModel<SendAuctionConfigM>>()
    val createM = MutableLiveData<BaseModel<SendAuctionCreateM>>()
    val preReCreateM = MutableLiveData<BaseModel<SendAuctionCreateM>>()
    val reCreateM = MutableLiveData<BaseModel<SendAuctionCreateM>>()
    val freightEstimateCityM = MutableLiveData<BaseModel<FreightEstimateCityM>>()
    val freightEstimateMoneyM = MutableLiveData<BaseModel<FreightEstimateMoneyM>>()

    /**
     * Passes saveTimer and 3 * 1000 = 3000 to seep.
     */
    fun timer() {
        seep(saveTimer, 3 * 1000)
    }

    fun getConfig() {
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(configData, RetrofitHelper.getInstance().v3Server.getSendAuctionConfig(V3APIUtils.getHeaderMap("个人拍品Options", map, false), map))
    }

    fun create(
        loadingDialog: LoadingDialog?,
        draftM1: SendAuctionDraft1M?,
        draftM2: SendAuctionDraft2M?,
        selectGoodM: SendWineAuctionGoodBean?
    ) {
        // A null dialog, or a false result from checkAndShowLoading, sends nothing and leaves
        // createM and preReCreateM unchanged.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val map = V3APIUtils.sendAuctionCreate(draftM1, draftM2, selectGoodM)
            // A null draftM1 makes the ?. call yield null, and isNullOrEmpty treats that as empty,
            // so the request goes to a first-time create; only a non-empty reSendAuctionId routes
            // the same map to the pre-resubmit check on preReCreateM.
            if (draftM1?.reSendAuctionId.isNullOrEmpty()) {
                requestNetworkData(
                    createM,
                    RetrofitHelper.getInstance().v3Server.sendAuctionCreate(V3APIUtils.getHeaderMap("个人拍卖发布", map, true), map)
                )
            } else {
                // 重新提交预发布检查数据
                requestNetworkData(
                    preReCreateM,
                    RetrofitHelper.getInstance().v3Server.sendAuctionPerReCreate(V3APIUtils.getHeaderMap("个人拍卖重新提交预发布检查数据", map, true), map)
                )
            }
        }
    }

    fun reCreate(
        showLoading: Boolean,
        loadingDialog: LoadingDialog?,
        draftM1: SendAuctionDraft1M?,
        draftM2: SendAuctionDraft2M?,
        selectGoodM: SendWineAuctionGoodBean?
    ) {
        // With showLoading false, the dialog is ignored and the request always goes out; with it
        // true, a null dialog or a false checkAndShowLoading sends nothing.
        if (showLoading.not() || loadingDialog?.checkAndShowLoading() == true) {
            val map = V3APIUtils.sendAuctionCreate(draftM1, draftM2, selectGoodM)
            requestNetworkData(
                reCreateM,
                RetrofitHelper.getInstance().v3Server.sendAuctionReCreate(V3APIUtils.getHeaderMap("个人拍卖重新提交发布", map, true), map)
            )
        }
    }

    fun getFreightEstimateCity(loadingDialog: LoadingDialog?) {
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val map = V3APIUtils.getBaseParameter()
            requestNetworkData(
                freightEstimateCityM,
                RetrofitHelper.getInstance().v3Server.getFreightEstimateCity(V3APIUtils.getHeaderMap("运费预估城市获取", map, false), map)
            )
        }
    }

    fun freightEstimateMoney(loadingDialog: LoadingDialog?, cityName: String?) {
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            // A null cityName is sent as an empty string instead of skipping the request.
            val map = V3APIUtils.freightEstimateMoney(cityName ?: "")
            requestNetworkData(
                freightEstimateMoneyM,
                RetrofitHelper.getInstance().v3Server.freightEstimateMoney(V3APIUtils.getHeaderMap("运费预估", map, false), map)
            )
        }
    }
}
