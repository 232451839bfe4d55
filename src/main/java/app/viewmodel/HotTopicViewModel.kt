/*
 * Loads pages of the hot topic list, optionally filtered by a search key, into hotTopicList. The
 * second method only puts the loading-dialog check in front of the first.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HotTopicM

/**
 * Hot Topic (热门话题) list.
 */
class HotTopicViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val hotTopicList = MutableLiveData<BaseModel<HotTopicM>>()

    // ── Load hot topics ───────────────────────────────────────────────────────
    /** 更多热门话题列表 → hotTopicList LiveData */
    fun loadMoreHotTopics(pageIndex: Int, searchKey: String?) {
        // The first argument is always the fixed string "1". A null search key is sent as an empty
        // string.
        val p = RequestParams.hotTopicParams("1", searchKey ?: "", pageIndex)
        requestNetworkData(
            hotTopicList,
            RetrofitHelper.lazyInstance.createV3Service().getHotTopicIndex(
                RequestParams.buildHeaders("更多热门话题列表", p, false),
                p
            )
        )
    }

    /** 校验 loadingDialog 后加载更多热门话题 */
    fun loadMoreHotTopicsIfValid(loadingDialog: LoadingDialog?, pageIndex: Int, searchKey: String?) {
        if (loadingDialog != null && loadingDialog.tryShow()) {
            loadMoreHotTopics(pageIndex, searchKey)
        }
    }
}
