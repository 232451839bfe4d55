/*
 * Backs a community feed: getCommunityRecommendList fills data5 and getList fills data,
 * getListOtherData asks for extra fields of a loaded block into data6, and setListOtherData writes
 * those fields back into adapter rows. praise sends a like and refreshTopic fetches a new topic
 * batch. Each request passes one parameter map to both V3APIUtils.getHeaderMap and the server
 * call.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanBean
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import com.pelsalix.rouge.model.TopicRefresh
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class FindCommunityFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<TopicRefresh>>()
    val data5 = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val data6 = MutableLiveData<BaseModel<FindCommunityFragmentOtherBeanM>>()

    fun getCommunityRecommendList() {
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(data5, RetrofitHelper.instance.getV3Server().getCommunityRecommendList(V3APIUtils.getHeaderMap("前端-首页列表-社区推荐数据", map,false), map))
    }

    fun getList(page: Int) {
        val utils = V3APIUtils
        val map = utils.getBasePageParameter(page , 5)
        requestNetworkData(data, RetrofitHelper.instance.getV3Server().getCommunityList(V3APIUtils.getHeaderMap("前端-内容推荐", map ,false), map))
    }

    /**
     * Sends an (id, source) pair for every non-null post, each parsed by Utils.parseInt, together
     * with the index range the block takes in the whole list.
     */
    fun getListOtherData(dataSource: List<BbsBean?>?, oldDataSize: Int) {
        val data1 = ArrayList<FindCommunityFragmentOtherSendM>()
        if (!dataSource.isNullOrEmpty()) {
            dataSource.forEach {
                val bean = it
                if (bean != null) {
                    data1.add(FindCommunityFragmentOtherSendM(Utils.parseInt(bean.id), Utils.parseInt(bean.source)))
                }
            }
        }
        if (data1.isEmpty()) {
            return
        }
        // A negative old size becomes 0, and end counts null posts as well: an old size of 10 and
        // 5 posts, one of them null, give start 10 and end 15.
        val start = if (oldDataSize < 0) 0 else oldDataSize
        val end = start + (dataSource?.size ?: 0)
        val map = V3APIUtils.getFindCommunityOtherData(data1, start, end)
        requestNetworkData(data6, RetrofitHelper.instance.getV3Server().getFindCommunityOtherData(V3APIUtils.getHeaderMap("推荐关注额外数据", map, true), map))
    }


    fun praise(contextT: Context?, id: String?, source: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(contextT)
            return
        }
        if (!Utils.isConnectNetwork()) {
            data1.value = BaseModel()
            return
        }
        // data1 is set before the request is made; the like reply goes to dataNull with toasts
        // off, so this method never puts a server result into data1.
        data1.value = BaseModel(null, 0)
        val utils = V3APIUtils
        var map: HashMap<String, Any>? = null
        // Sources 4 and 6 have their own endpoints; any other value, null included, is sent as a
        // post like.
        when (source) {
            "4" -> {//短视频：
                map = utils.videoLikeDeal(Utils.parseInt(id))
                requestNetworkData(dataNull, RetrofitHelper.instance.getV3Server().videoLikeDeal1(V3APIUtils.getHeaderMap("点赞短视频", map, true), map), isShowToast = false)
            }
            "6" -> {//酒评点赞
                map = utils.getWineCommentLike(Utils.parseInt(id))
                requestNetworkData(dataNull, RetrofitHelper.instance.getV3Server().wineCommentLike(V3APIUtils.getHeaderMap("酒评点赞", map, true), map), isShowToast = false)
            }
            else -> {
                map = utils.getPostsPostsLike(Utils.parseInt(id))
                requestNetworkData(dataNull, RetrofitHelper.instance.getV3Server().getPostsPostsLike(V3APIUtils.getHeaderMap("帖子点赞", map, true), map), isShowToast = false)
            }
        }
    }

    fun refreshTopic(loadingDialog: LoadingDialog?) {
        // A null dialog, or checkAndShowLoading not returning true, stops the call before any
        // request.
        if (loadingDialog?.checkAndShowLoading() != true) return
        val utils = V3APIUtils
        val map = utils.getRefreshTopic()
        requestNetworkData(data3, RetrofitHelper.instance.getV3Server().getRefreshTopic(V3APIUtils.getHeaderMap("话题 换一批", map, false), map))
    }

    /**
     * Copies commentnums and is_digg from the returned beans into adapter rows inside the start to
     * end window; missing or non-numeric indexes parse to -1 and end the method.
     */
    fun setListOtherData(mCommunityFragmentAdapter: CommunityFragmentAdapter?, dataSource: List<FindCommunityFragmentOtherBeanBean?>?, start_index: String?, end_index: String?) {
        if (dataSource.isNullOrEmpty() || mCommunityFragmentAdapter == null) return
        val start = Utils.parseInt(start_index, -1)
        val end = Utils.parseInt(end_index, -1)
        val data = mCommunityFragmentAdapter.data
        // Both bounds must lie in 0..size: with 12 rows, start 10 and end 15 is rejected, while
        // start 10 and end 3 passes and, since end < start, the window becomes rows 10 to 11.
        if (start < 0 || start > data.size || end < 0 || end > data.size) return
        val dataTemp = if (end < start) data.subList(start, data.size) else data.subList(start, end)
        dataSource.forEach {
            val bean = it
            if (bean != null && !dataTemp.isNullOrEmpty()) {
                for (tempBean in dataTemp) {
                    // Only the first row with equal source and id changes; adding
                    // headerLayoutCount makes the redraw target that item and not a header.
                    if (tempBean != null && tempBean.source == bean.source && tempBean.id == bean.id) {
                        tempBean.commentnums = bean.commentnums
                        tempBean.is_digg = bean.is_digg
                        val headCount = mCommunityFragmentAdapter.headerLayoutCount
                        mCommunityFragmentAdapter.notifyItemChanged(mCommunityFragmentAdapter.getItemPosition(tempBean) + headCount)
                        break
                    }
                }
            }
        }
    }
}
