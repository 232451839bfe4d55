package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.FindLiveListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class FindLiveFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<FindLiveListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    fun getList(page: Int) {
        val utils = V3APIUtils
        val map = utils.getLiveList(page)
        requestNetworkData(data, RetrofitHelper.instance.getV3Server().getLiveList(V3APIUtils.getHeaderMap("直播列表", map ,false), map))
    }

    /**
     * Nothing is sent unless a dialog is given and checkAndShowLoading returns true; the result
     * lands in data1, apart from the list in data.
     */
    fun subscribe(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() != true) return
        val utils = V3APIUtils
        val map = utils.getLiveDetail(Utils.parseInt(id))
        requestNetworkData(data1, RetrofitHelper.instance.getV3Server().liveSubscribe(V3APIUtils.getHeaderMap("预约直播",map ,true), map))
    }

}
