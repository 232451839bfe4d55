/*
 * Loads push notice records for one category into a single LiveData. The three load methods differ
 * only in the type code passed to buildNoticeTypeMap (0 system, 1 user, 2 logistics) and in the
 * request label. Because every category writes to pushNoticeLiveData, observers receive whichever
 * response arrives, with no marker of its category.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.PushNoticeM

class PushNoticeViewModel : BaseViewModel() {

    private val pushNoticeLiveData = MutableLiveData<BaseModel<PushNoticeM>>()
    private val statusLiveData = MutableLiveData<BaseModel<Any>>()

    val pushNotices get() = pushNoticeLiveData
    val status get() = statusLiveData

    /**
     * 0系统：系统通知； 1：用户通知； 2：物流通知
     */
    fun loadSystemNotices(status: Int) {
        // The caller's status is passed through unchanged beside the fixed type code.
        val body = RequestParams.buildNoticeTypeMap(0, status)
        requestNetworkData(
            pushNoticeLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().getPushIndex(
                RequestParams.buildRequest("推送消息记录-系统通知", body, false),
                body
            )
        )
    }

    fun loadUserNotices(status: Int) {
        val body = RequestParams.buildNoticeTypeMap(1, status)
        requestNetworkData(
            pushNoticeLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().getPushIndex(
                RequestParams.buildRequest("推送消息记录-用户通知", body, false),
                body
            )
        )
    }

    fun loadLogisticsNotices(status: Int) {
        val body = RequestParams.buildNoticeTypeMap(2, status)
        requestNetworkData(
            pushNoticeLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().getPushIndex(
                RequestParams.buildRequest("推送消息记录-物流通知", body, false),
                body
            )
        )
    }
}
