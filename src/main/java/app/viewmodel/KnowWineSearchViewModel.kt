/*
 * Sends a signed keyword search of a given type and passes the reply to knowWine through the
 * inherited request.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineM

class KnowWineSearchViewModel : BaseViewModel() {

    val knowWine = MutableLiveData<BaseModel<KnowWineM>>()

    //酒款文字搜索
    fun searchKnowWine(type: Int, keywords: String?, isSearch: Boolean?, loadingDialog: LoadingDialog?) {
        // The dialog gates only explicit searches; when isSearch is null or false, the request
        // goes out without one.
        if (isSearch == true && loadingDialog?.tryShow() != true) return
        // A null keyword is sent as an empty string.
        val map = RequestParams.buildKeywordsMap(type, keywords ?: "")
        request(knowWine,
            RetrofitHelper.getInstance().getService().searchWineInfo(RequestParams.sign("酒款文字搜索客户端", map, false), map))
    }
}
