/*
 * Issues the auction-collection requests (list page, batch and single delete, add) through the
 * shared requestNetworkData helper and flattens fetched pages into one numbered list for display.
 * Each request has its own LiveData, so observers can tell the results apart. Delete and add run
 * only when the given dialog's tryShow returns true. editData turns a page into data3, optionally
 * continuing the numbering from the last item already shown.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.AuctionCollectItemBean
import com.pelsalix.rouge.model.AuctionCollectM
import com.pelsalix.rouge.model.BaseModel
import app.network.RetrofitHelper
import app.network.RequestParams
import app.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.viewmodel.BaseViewModel

class AuctionCollectFragmentVM : BaseViewModel() {

    //获取拍品列表
    val data = MutableLiveData<BaseModel<AuctionCollectM>>()
    /**
     * Requests one page of the collection list, paging by lastId; the response is delivered to
     * data.
     */
    fun getList(lastId: String?) {
        val baseParameter = RequestParams.getBaseLastIdParameter(lastId)
        requestNetworkData(
            data, RetrofitHelper.instance.v3Server.getAuctionCollectList(
                RequestParams.buildSignedHeaders("拍品收藏商品列表", baseParameter, false), baseParameter
            )
        )
    }

    //拍品批量删除
    val data1 = MutableLiveData<BaseModel<Any>>()
    fun delCollection(loadingDialog: LoadingDialog?, list: MutableList<AuctionCollectItemBean>?) {
        // A null or empty list sends nothing and shows no dialog.
        if (list.isNullOrEmpty()) return
        if (loadingDialog?.tryShow() == true) {
            // Ids are collected off the main thread, and only items with wyIsSelect true are sent,
            // so if none is selected the request goes out with an empty id list.
            viewModelScope.launch(Dispatchers.Default) {
                val ids = ArrayList<Int>()
                list.forEach {
                    if (it?.wyIsSelect == true) {
                        ids.add(Utils.parseInt(it.goods_id))
                    }
                }
                val baseParameter = RequestParams.auctionDelCollection(ids)
                requestNetworkData(
                    data1, RetrofitHelper.instance.v3Server.auctionDelCollection(
                        RequestParams.buildSignedHeaders("拍品收藏批量删除", baseParameter, true), baseParameter
                    )
                )
            }
        }
    }

    //拍品单个删除
    val data2 = MutableLiveData<BaseModel<Any>>()
    /**
     * Uses the same delete endpoint as the batch version with a one-element id list, but posts to
     * data2 instead of data1.
     */
    fun delCollection(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.tryShow() == true) {
            val ids = ArrayList<Int>()
            ids.add(Utils.parseInt(id))
            val baseParameter = RequestParams.auctionDelCollection(ids)
            requestNetworkData(
                data2, RetrofitHelper.instance.v3Server.auctionDelCollection(
                    RequestParams.buildSignedHeaders("拍品收藏单个删除", baseParameter, true), baseParameter
                )
            )
        }
    }

    //按时间分组整理收藏列表，计算每项的组内序号和数量
    val data3 = MutableLiveData<MutableList<AuctionCollectItemBean>?>()
    fun editData(data: AuctionCollectM?, addLastData: AuctionCollectItemBean?) {
        // When continuing from an earlier page, a last_id that parses to 0 clears data3 to null
        // and skips grouping.
        if (addLastData != null && Utils.parseLong(data?.last_id) == 0L) {
            data3.value = null
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            val groups = data?.list
            val items = ArrayList<AuctionCollectItemBean>()
            if (!groups.isNullOrEmpty()) {
                // Counters start at -1 and 0 for a fresh list, or carry on from the last item
                // shown, so numbering runs across page boundaries.
                var wyIndex = -1
                var wyCount = 0
                if (addLastData != null) {
                    wyIndex = addLastData.wyIndex
                    wyCount = addLastData.wyCount
                }
                for (i in groups.indices) {
                    val group = groups[i]
                    if (group == null) continue
                    val groupItems = group.list
                    if (groupItems.isNullOrEmpty()) continue
                    // On a first page, the group at index 0 is numbered from the start without a
                    // time check.
                    if (addLastData == null && i == 0) {
                        for (itemIndex in 0 until groupItems.size) {
                            val item = groupItems[itemIndex] ?: continue
                            wyIndex++
                            wyCount++
                            item.wyIndex = wyIndex
                            item.wyCount = wyCount
                            item.wyTime = group.time
                            // Only the item just before gets its wyCount raised, so for three
                            // items a, b, c the counts end as 2, 3, 3; the last item of a run
                            // carries the run's full size.
                            if (items.isNotEmpty()) {
                                items.last().wyCount++
                            }
                            items.add(item)
                        }
                        continue
                    }
                    // A group whose time equals the previous group's time, or for index 0 the
                    // carried item's time, keeps counting; e.g. carried wyIndex 4 and wyCount 5
                    // give the next item 5 and 6.
                    val time = if (i == 0) addLastData?.wyTime else groups[i - 1]?.time
                    if (time == group.time) {
                        for (itemIndex in 0 until groupItems.size) {
                            val item = groupItems[itemIndex] ?: continue
                            wyIndex++
                            wyCount++
                            item.wyIndex = wyIndex
                            item.wyCount = wyCount
                            item.wyTime = group.time
                            if (items.isNotEmpty()) {
                                items.last().wyCount++
                            }
                            items.add(item)
                        }
                        continue
                    }
                    wyIndex = -1
                    wyCount = 0
                    for (itemIndex in 0 until groupItems.size) {
                        val item = groupItems[itemIndex] ?: continue
                        wyIndex++
                        wyCount++
                        item.wyIndex = wyIndex
                        item.wyCount = wyCount
                        item.wyTime = group.time
                        // Skipping the increment for a new run's first item leaves the previous
                        // run's last count unchanged.
                        if (itemIndex > 0) {
                            if (items.isNotEmpty()) {
                                items.last().wyCount++
                            }
                        }
                        items.add(item)
                    }

                }
            }
            // The finished list is published on the main thread, and only while the scope is still
            // active.
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data3.value = items
                }
            }
        }
    }

    // 添加收藏
    val data4 = MutableLiveData<BaseModel<Any>>()
    /**
     * Adds one lot to the collection by its id parsed to an int; the response goes to data4.
     */
    fun collection(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.tryShow() == true) {
            val baseParameter = RequestParams.auctionCollection(Utils.parseInt(id))
            requestNetworkData(
                data4,
                RetrofitHelper.instance.v3Server.auctionCollection(
                    RequestParams.buildSignedHeaders("拍品收藏", baseParameter, true), baseParameter
                )
            )
        }
    }
}
