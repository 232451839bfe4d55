/*
 * Loads a page of the collected article list and toggles the collection state of the selected
 * items, posting to winesmellList and favoriteResult respectively.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel

/**
 * 酒闻 TAB 搜索页面的业务逻辑：酒闻列表、酒闻收藏切换。
 */
class WinesmellSearchViewModel : BaseViewModel() {
    val winesmellList = MutableLiveData<BaseModel<AllSearchWinesmellM>>()
    val favoriteResult = MutableLiveData<BaseModel<Any>>()

    /** 收藏/取消收藏，提交已选中条目的 id（以逗号分隔） */
    fun toggleFavorite(dialog: LoadingDialog?, beans: List<AllSearchWinesmellBean?>?) {
        // A null or empty list returns at once.
        val beans = beans?.takeIf { it.isNotEmpty() } ?: return
        val sb = StringBuilder()
        // Only non-null selected items count. With ids 3 and 8 selected this builds "3,8,", and
        // the trailing comma is cut before sending, giving "3,8".
        beans.forEach { if (it != null && it.isSelect) sb.append(it.id).append(",") }
        if (sb.isEmpty()) return
        // The dialog is shown only after at least one selection is found, so an empty selection
        // never leaves it open.
        if (dialog?.tryShow() != true) return
        val map = RequestParams.buildIdStatusZeroMap(sb.substring(0, sb.length - 1))
        requestNetworkData(favoriteResult, RetrofitHelper.getLazyInstance().createV3Service().collectArticle(RequestParams.buildRequestParams("酒闻收藏/取消收藏前端", map, true), map))
    }

    /** 加载酒闻列表 */
    fun loadWinesmellList(page: Int) {
        val map = RequestParams.buildPagingMap(page)
        requestNetworkData(winesmellList, RetrofitHelper.getLazyInstance().createV3Service().getMyArticleCollectList(RequestParams.buildRequestParams("酒闻列表前端", map, false), map))
    }
}
