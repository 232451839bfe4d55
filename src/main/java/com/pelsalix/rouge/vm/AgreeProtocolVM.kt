/*
 * View model that records agreement to a content publishing protocol, and skips the request when
 * SPUserUtil already reports the protocol as checked.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AgreeProtocolVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<Any?>>()
    fun agreeProtocol1() {

        // Returning here leaves data untouched, so an observer gets no new value for this call
        // instead of a success.
        if (SPUserUtil.isCheckCommentProtocol()) return
        val postMap = V3APIUtils.agreeProtocol(1)

        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.agreeProtocol(
                V3APIUtils.getHeaderMap("用户同意内容发布协议协议", postMap, true),
                postMap
            )
        )
    }
}
