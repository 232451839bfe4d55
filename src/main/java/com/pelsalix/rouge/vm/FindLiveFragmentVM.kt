/*
 * Loads pages of the live list into data and sends a live reservation for a given id into data1,
 * each through requestNetworkData with headers built from the same parameter map.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.FindLiveListM
import app.network.RetrofitHelper
import app.network.RequestParams
import app.util.Utils
import app.viewmodel.BaseViewModel

class FindLiveFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<FindLiveListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    fun getList(page: Int) {
        val utils = RequestParams
        val map = utils.getLiveList(page)
        requestNetworkData(data, RetrofitHelper.instance.v3Server.getLiveList(RequestParams.buildSignedHeaders("直播列表", map ,false), map))
    }

    fun subscribe(loadingDialog: LoadingDialog?, id: String?) {
        // No request is made unless a dialog is given and tryShow returns true; the id is then run
        // through Utils.parseInt.
        if (loadingDialog?.tryShow() != true) return
        val utils = RequestParams
        val map = utils.buildLiveIdMap(Utils.parseInt(id))
        requestNetworkData(data1, RetrofitHelper.instance.v3Server.liveSubscribe(RequestParams.buildSignedHeaders("预约直播",map ,true), map))
    }

}
