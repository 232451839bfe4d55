/*
 * Loads one page of the news article list into wineNews. Each response overwrites the previous
 * value, so any accumulation of pages happens in the observer.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel

/**
 * 酒闻资讯列表的业务逻辑。
 */
class WineNewsViewModel : BaseViewModel() {
    val wineNews = MutableLiveData<BaseModel<AllSearchWinesmellM>>()

    fun loadWineNews(page: Int) {
        val map = RequestParams.buildPagingMap(page)
        requestNetworkData(wineNews, RetrofitHelper.getLazyInstance().createV3Service().getArticleList(RequestParams.buildRequestParams("酒闻资讯列表", map, false), map))
    }
}
