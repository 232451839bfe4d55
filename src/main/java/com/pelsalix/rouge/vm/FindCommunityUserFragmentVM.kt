/*
 * Backs the feed of followed users' posts: getList loads a page into data, getListOtherData
 * requests extra fields for a loaded block into data6, and setListOtherData copies comment counts
 * and like state from that reply into the adapter's matching rows. praise sends a like whose
 * endpoint depends on the post's source. Every request passes one parameter map to both
 * V3APIUtils.getHeaderMap and the server call.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanBean
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class FindCommunityUserFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data6 = MutableLiveData<BaseModel<FindCommunityFragmentOtherBeanM>>()

    fun getList(page: Int) {
        val utils = V3APIUtils
        val map = utils.getCommunityUserList(page)
        requestNetworkData(data, RetrofitHelper.instance.getV3Server().getCommunityList(V3APIUtils.getHeaderMap("关注用户列表数据", map ,false), map))
    }

    /**
     * Only non-null posts become (id, source) pairs; if none remain, nothing is sent and data6
     * keeps its value.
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
        // end is start plus the full list size, nulls included: an old size of -3 and 4 posts give
        // start 0 and end 4.
        val start = if (oldDataSize < 0) 0 else oldDataSize
        val end = start + (dataSource?.size ?: 0)
        val map = V3APIUtils.getFindCommunityOtherData(data1, start, end)
        requestNetworkData(data6, RetrofitHelper.instance.getV3Server().getFindCommunityOtherData(V3APIUtils.getHeaderMap("推荐关注额外数据", map, true), map))
    }


    /**
     * When not logged in, opens the login screen; when offline, sets a default BaseModel on data1;
     * otherwise data1 gets BaseModel(null, 0) and the like goes out with its reply in dataNull and
     * no toast.
     */
    fun praise(contextT: Context?, id: String?, source: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(contextT)
            return
        }
        if (!Utils.isConnectNetwork()) {
            data1.value = BaseModel()
            return
        }
        data1.value = BaseModel(null, 0)
        val utils = V3APIUtils
        var map: HashMap<String, Any>? = null
        // Anything but 4 or 6, null included, falls through to the post like endpoint.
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

    /**
     * Parses the indexes with -1 as fallback so bad values fail the bounds check; with 20 rows,
     * start 15 and end 5 yield the window subList(15, 20) because end < start.
     */
    fun setListOtherData(mCommunityFragmentAdapter: CommunityFragmentAdapter?, dataSource: List<FindCommunityFragmentOtherBeanBean?>?, start_index: String?, end_index: String?) {
        if (dataSource.isNullOrEmpty() || mCommunityFragmentAdapter == null) return
        val start = Utils.parseInt(start_index, -1)
        val end = Utils.parseInt(end_index, -1)
        val data = mCommunityFragmentAdapter.data
        if (start < 0 || start > data.size || end < 0 || end > data.size) return
        val dataTemp = if (end < start) data.subList(start, data.size) else data.subList(start, end)
        dataSource.forEach {
            val bean = it
            if (bean != null && !dataTemp.isNullOrEmpty()) {
                for (tempBean in dataTemp) {
                    // The break limits each returned bean to its first match, and the header count
                    // is added because the row's adapter position is offset by the header views.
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
