/*
 * View model that requests one page of the battle list at a time and hands each call to
 * requestNetworkData with data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.AllBattleListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AllBattleActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllBattleListM?>>()


    /**
     * 获取团战列表
     */
    fun getList(page: Int) {
        // Every page uses the same data field, so combining pages is left to whoever observes it.
        val postMap = V3APIUtils.getBasePageParameter(page)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getAllBattleList(
                V3APIUtils.getHeaderMap("团战列表", postMap),
                postMap
            )
        )
    }
}
