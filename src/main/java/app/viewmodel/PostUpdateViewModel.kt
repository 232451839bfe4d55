/*
 * Finds a post or video in an adapter's list, updates its like or follow fields in place, and
 * posts its adapter position with a mode to positionLiveData so the screen can refresh that row.
 * The community overload scans BbsBean items on the main dispatcher and calls refreshPost.
 * refreshPost posts either a raw index (mode 2) or a header-adjusted position (mode 1). The video
 * overload handles only type 6 and posts a raw index with mode 2. Each BaseModel posted is built
 * with the position first and the mode second.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.CommunityAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.VideoListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PostUpdateViewModel : BaseViewModel() {

    private val positionLiveData: MutableLiveData<BaseModel<Int>> = MutableLiveData()

    fun getPositionLiveData(): MutableLiveData<BaseModel<Int>> = positionLiveData

    //更新列表数据
    fun updateItemInList(type: Int, id: String?, sure: Boolean?, number: String?, adapter: CommunityAdapter2?) {
        // The scan runs on Dispatchers.Main. Position updates are posted back on Main by
        // refreshPost.
        viewModelScope.launch(Dispatchers.Main) {
            adapter ?: return@launch
            val data = adapter.data
            if (data.isEmpty()) return@launch
            // Types 1, 3 and 8 are like updates, matched by id plus source "2", "4" or "6". They
            // set is_digg to "1" when sure is true and "0" otherwise, copy number into diggnums,
            // post mode 1 and stop at the first match.
            for (tmp in data) {
                tmp ?: continue
                //点赞
                when (type) {
                    1 -> {
                        if (tmp.id == id && tmp.source == "2") {
                            if (sure == true) tmp.is_digg = "1" else tmp.is_digg = "0"
                            tmp.diggnums = number
                            refreshPost(1, adapter, tmp)
                            return@launch
                        }
                    }
                    3 -> {
                        if (tmp.id == id && tmp.source == "4") {
                            if (sure == true) tmp.is_digg = "1" else tmp.is_digg = "0"
                            tmp.diggnums = number
                            refreshPost(1, adapter, tmp)
                            return@launch
                        }
                    }
                    8 -> {
                        if (tmp.id == id && tmp.source == "6") {
                            if (sure == true) tmp.is_digg = "1" else tmp.is_digg = "0"
                            tmp.diggnums = number
                            refreshPost(1, adapter, tmp)
                            return@launch
                        }
                    }
                }
                //只刷新对应条目
                when (type) {
                    // Types 6, 7 and 9 change no fields. They post only the raw index in mode 2
                    // for the first match on source "4", "2" or "6".
                    6 -> {
                        if (tmp.id == id && tmp.source == "4") {
                            refreshPost(2, adapter, tmp)
                            return@launch
                        }
                    }
                    7 -> {
                        if (tmp.id == id && tmp.source == "2") {
                            refreshPost(2, adapter, tmp)
                            return@launch
                        }
                    }
                    9 -> {
                        if (tmp.id == id && tmp.source == "6") {
                            refreshPost(2, adapter, tmp)
                            return@launch
                        }
                    }
                }
                //关注
                if (type == 2 && tmp.uid == id) {
                    if (sure == true) {
                        tmp.is_attention = "1"
                        tmp.userinfo?.is_follow = "1"
                    } else {
                        tmp.is_attention = "0"
                        tmp.userinfo?.is_follow = "0"
                    }
                    refreshPost(1, adapter, tmp)
                }
            }
        }
    }

    // Video lists: only type 6 (video deleted) is handled; the matching video's position is posted
    // with mode 2, without header offset.
    fun updateItemInList(type: Int, id: String?, sure: Boolean?, number: String?, adapter: BaseQuickAdapter<VideoListBean, *>?) {
        viewModelScope.launch(Dispatchers.Main) {
            adapter ?: return@launch
            if (type != 6) return@launch
            // Only the first video whose id equals id is reported, and no match posts nothing.
            val item = adapter.data.firstOrNull { it.id == id } ?: return@launch
            launch(Dispatchers.Main) {
                if (viewModelScope.isActive) positionLiveData.value = BaseModel(adapter.getItemPosition(item), 2)
            }
        }
    }

    fun refreshPost(type: Int, adapter: CommunityAdapter2?, bean: BbsBean) {
        // A null adapter posts nothing. The position is read inside the launched coroutine, so it
        // reflects the list as it stands when that coroutine runs.
        adapter ?: return
        viewModelScope.launch(Dispatchers.Main) {
            if (viewModelScope.isActive) {
                // Mode 2 reports the plain index in the post list. Other modes add headerLayoutCount,
                // e.g. 1 header and index 3 give position 4.
                if (type == 2) {
                    positionLiveData.value = BaseModel(adapter.getItemPosition(bean), type)
                } else {
                    positionLiveData.value = BaseModel(adapter.headerLayoutCount + adapter.getItemPosition(bean), type)
                }
            }
        }
    }
}
