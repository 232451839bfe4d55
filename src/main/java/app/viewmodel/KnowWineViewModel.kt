/*
 * Sends an image URL to the wine image search and posts the matching wine info to knowWine.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineM

/**
 * 识别酒款的业务逻辑。
 */
class KnowWineViewModel : BaseViewModel() {
    val knowWine = MutableLiveData<BaseModel<KnowWineM>>()

    init {
        MutableLiveData<Any>()
    }

    /** 酒款图片搜索 */
    fun searchByWineImage(imageUrl: String?) {
        // A null URL does not skip the request; it is sent as an empty string.
        val url = imageUrl ?: ""
        val map = RequestParams.buildImageUrlMap(url)
        requestNetworkData(knowWine, RetrofitHelper.getLazyInstance().createV3Service().getWineInfoClient(RequestParams.buildRequestParams("酒款图片搜索", map, false), map))
    }
}
